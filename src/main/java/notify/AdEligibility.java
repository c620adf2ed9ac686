package notify;

import android.content.Context;

/**
 * Whether ads may be shown. The app sells nothing that removes them, so they always may.
 */
public final class AdEligibility {
    public static boolean isAdEnabled(Context context) {
        return true;
    }
}
