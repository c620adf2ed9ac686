/*
 * Builds an Intent that starts the given activity class from the held Activity and carries the
 * caller's Bundle under the extra key "bundle".
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class IntentLauncher {
    public final Activity activity;

    public IntentLauncher(Activity activity) {
        this.activity = activity;
    }

    public final Intent createIntent(Bundle bundle, Class activityClass) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra("bundle", bundle);
        return intent;
    }
}
