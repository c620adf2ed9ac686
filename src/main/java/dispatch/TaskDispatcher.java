/*
 * Supplies a lazily created process-wide singleton that sends background work to the executor held
 * by its ServiceHost and posts work to the main thread through a handler made on first use. The
 * static backgroundExecutor looks up the singleton on each call, so it can be handed out before
 * any instance exists.
 */
package dispatch;

import android.os.Looper;

import java.util.concurrent.Executor;

import androidx.arch.core.executor.TaskExecutor;

/**
 * Runs tasks on the shared executor or posts them to the main thread.
 */
public final class TaskDispatcher extends TaskExecutor {

    /**
     * Volatile so that the unlocked read in getInstance sees a fully built object published by
     * another thread.
     */
    public static volatile TaskDispatcher instance = null;
    public final ServiceHost holder = new ServiceHost();
    public final static Executor backgroundExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            TaskDispatcher.getInstance().holder.executor.execute(command);
        }
    };

    @Override
    public void executeOnDiskIO(Runnable command) {
        holder.executor.execute(command);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public void postToMainThread(Runnable command) {
        // Double-checked creation: the outer check skips the lock once the handler exists, and the
        // inner one keeps two racing threads from each creating a handler.
        if(holder.mainHandler == null) {
            synchronized (holder.lock) {
                if(holder.mainHandler == null)
                    holder.mainHandler = ServiceHost.createHandler(Looper.getMainLooper());
            }
        }
        holder.mainHandler.post(command);
    }

    public static TaskDispatcher getInstance() {
        if (instance != null) return instance;

        synchronized (TaskDispatcher.class) {
            if (instance == null) {
                instance = new TaskDispatcher();
            }
        }

        return instance;
    }

}
