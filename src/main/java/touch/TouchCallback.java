package touch;

import android.view.View;

/**
 * Hears MultiTouchListener: a touch starting on its view, and a tap on it.
 */
public interface TouchCallback {
    void onTouchStarted(View view);

    void onTapped();
}
