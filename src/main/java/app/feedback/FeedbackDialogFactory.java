package app.feedback;

import functions.Callbacks;
import runtime.FunctionBase;

/**
 * Shared instance that returns a new feedback fragment on every invoke.
 */
public final class FeedbackDialogFactory extends FunctionBase implements Callbacks {

    public static final FeedbackDialogFactory INSTANCE = new FeedbackDialogFactory();

    public FeedbackDialogFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new FeedbackDialogFragment();
    }
}
