package app.settings;

import app.callbacks.Callbacks;

/**
 * Holds one Callbacks reference, fixed at construction and never replaced.
 */
public final class SettingsHolder {

    /**
     * Delegate instance.
     */
    public final Callbacks delegate;

    /**
     * @param delegate Delegate instance
     */
    public SettingsHolder(final Callbacks delegate) {
        this.delegate = delegate;
    }
}
