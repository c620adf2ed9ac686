// Stand-in for play-services-tasks' onSuccessTask listener (internal): the success continuation
// (field continuation) and the outcome of the task it feeds.
package m4;

public final class TaskSource {
    public interface SuccessContinuation {
        Task apply(Object result) throws Exception;
    }

    public final SuccessContinuation continuation;
    public Object result;
    public Exception failure;
    public boolean canceled;

    public TaskSource(SuccessContinuation continuation) {
        this.continuation = continuation;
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
