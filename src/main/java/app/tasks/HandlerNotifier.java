/*
 * Forwards a paused-state change to the host's Handler as message code 1, with the flag boxed as a
 * Boolean.
 */
package app.tasks;

import android.os.Handler;

public final class HandlerNotifier implements StateMonitor.StateListener {
    public final ServiceHost host;

    @Override
    public final void notifyState(boolean paused) {
        Handler handler = host.handler;

        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(paused)));
    }

    public HandlerNotifier(ServiceHost host) {
        this.host = host;
    }
}
