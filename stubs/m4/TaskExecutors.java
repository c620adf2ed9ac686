// Stand-in for play-services-tasks' TaskExecutors (shrunk package): DIRECT runs a command on the caller's thread.
package m4;

public final class TaskExecutors {
    public static final ListenerExecutor DIRECT = Runnable::run;
}
