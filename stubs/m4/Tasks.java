// Stand-in for play-services-tasks' TaskExecutors (shrunk package): b runs a command on the caller's thread.
package m4;

public final class Tasks {
    public static final Executor2 b = Runnable::run;
}
