// Stand-in for play-services-base's GoogleApiManager: the handler that takes its messages.
package app.tasks;

import android.os.Handler;

public final class ServiceHost {
    public final Handler handler;

    public ServiceHost(Handler handler) {
        this.handler = handler;
    }
}
