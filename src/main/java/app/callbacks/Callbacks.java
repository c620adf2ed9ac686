package app.callbacks;

/**
 * The delegate type that SettingsHolder holds.
 */
public interface Callbacks {
}
