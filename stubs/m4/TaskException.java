// Stand-in for play-services-tasks' RuntimeExecutionException: a failed task's exception, wrapped.
package m4;

public final class TaskException extends RuntimeException {
    public TaskException(Throwable cause) {
        super(cause);
    }
}
