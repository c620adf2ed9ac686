/*
 * Supplies a new FeedbackDialogFragment on each invoke call; FeedbackDialogs passes the shared
 * INSTANCE to lazy, so each Lazy builds one fragment on first access.
 */
package app.feedback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FeedbackDialogFactory extends Lambda implements Function0 {

    public static final FeedbackDialogFactory INSTANCE = new FeedbackDialogFactory();

    public FeedbackDialogFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new FeedbackDialogFragment();
    }
}
