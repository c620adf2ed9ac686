// Stand-in for play-services-tasks' Task (shrunk package): a finished task and its listeners.
package m4;

import java.util.concurrent.CancellationException;

public final class Continuation {
    public final Object result;
    public final Exception failure;
    public final boolean canceled;

    public Continuation(Object result, Exception failure, boolean canceled) {
        this.result = result;
        this.failure = failure;
        this.canceled = canceled;
    }

    /** getResult */
    public Object i() {
        if (canceled) throw new CancellationException("Task is already canceled.");
        if (failure != null) throw new TaskException(failure);
        return result;
    }

    /** addOnSuccessListener */
    public Continuation d(Executor2 executor, TaskSource source) {
        if (!canceled && failure == null) executor.execute(() -> source.onSuccess(result));
        return this;
    }

    /** addOnFailureListener */
    public Continuation c(Executor2 executor, TaskSource source) {
        if (failure != null) executor.execute(() -> source.onFailure(failure));
        return this;
    }

    /** addOnCanceledListener */
    public Continuation a(Executor2 executor, TaskSource source) {
        if (canceled) executor.execute(source::onCanceled);
        return this;
    }
}
