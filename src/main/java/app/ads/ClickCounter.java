package app.ads;

import app.promo.PrefsStore;

/**
 * Counts the user's clicks toward the next interstitial. The count is kept in the preferences,
 * where the screen that shows the interstitial resets it.
 */
public final class ClickCounter {
    public static final String KEY = "_click_event_count_";
    public final PrefsStore preferences;

    public ClickCounter(PrefsStore preferences) {
        this.preferences = preferences;
    }

    public int getCount() {
        return preferences.getInt(KEY);
    }

    public void registerClick() {
        preferences.putInt(getCount() + 1, KEY);
    }
}
