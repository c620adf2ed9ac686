// Stand-in for play-services-tasks' Task (shrunk package): a finished task and its listeners.
package m4;

import java.util.concurrent.CancellationException;

/**
 * This task is always finished, while the library's Task can still be running, and its getResult
 * then throws IllegalStateException.
 */
public final class Task {
    public final Object result;
    public final Exception failure;
    public final boolean canceled;

    public Task(Object result, Exception failure, boolean canceled) {
        this.result = result;
        this.failure = failure;
        this.canceled = canceled;
    }

    public Object getResult() {
        if (canceled) throw new CancellationException("Task is already canceled.");
        if (failure != null) throw new TaskException(failure);
        return result;
    }

    public Task addOnSuccessListener(ListenerExecutor executor, TaskSource source) {
        if (!canceled && failure == null) executor.execute(() -> source.onSuccess(result));
        return this;
    }

    public Task addOnFailureListener(ListenerExecutor executor, TaskSource source) {
        if (failure != null) executor.execute(() -> source.onFailure(failure));
        return this;
    }

    public Task addOnCanceledListener(ListenerExecutor executor, TaskSource source) {
        if (canceled) executor.execute(source::onCanceled);
        return this;
    }
}
