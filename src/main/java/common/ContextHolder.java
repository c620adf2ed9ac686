package common;

import android.content.Context;

/**
 * Carries the context that the frame list works in.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
