// Stand-in for play-services-tasks' onSuccessTask listener (internal): the success continuation
// (field executor) and the outcome of the task it feeds.
package m4;

public final class TaskSource {
    public interface SuccessContinuation {
        Continuation apply(Object result) throws Exception;
    }

    public final SuccessContinuation executor;
    public Object result;
    public Exception failure;
    public boolean canceled;

    public TaskSource(SuccessContinuation executor) {
        this.executor = executor;
    }

    public void onSuccess(Object value) {
        result = value;
    }

    public void onFailure(Exception exception) {
        failure = exception;
    }

    public void onCanceled() {
        canceled = true;
    }
}
