/*
 * Supplies a new RatingDialog on each invoke call; FeedbackDialogs passes the shared INSTANCE to
 * lazy, so each Lazy builds one dialog on first access.
 */
package app.feedback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RatingDialogFactory extends Lambda implements Function0 {

    public static final RatingDialogFactory INSTANCE = new RatingDialogFactory();

    public RatingDialogFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new RatingDialog();
    }
}
