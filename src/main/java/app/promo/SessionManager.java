package app.promo;

import android.app.Activity;

import notify.AppUtils;

/**
 * Starts a session from the home screen: imports the bundled app data, then starts the remote
 * settings sync.
 */
public final class SessionManager {
    private static SessionManager instance;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void start(Activity activity) {
        try {
            AppSettingsManager.importAppData(activity);
        } catch (Exception ignored) {
        }
        AppUtils.startSyncService(activity);
    }
}
