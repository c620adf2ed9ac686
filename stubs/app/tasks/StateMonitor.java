// Stand-in for play-services-base's BackgroundDetector: its listener of background-state changes.
package app.tasks;

public final class StateMonitor {
    public interface StateListener {
        void notifyState(boolean paused);
    }
}
