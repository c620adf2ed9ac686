package app.feedback;

import functions.Callbacks;
import runtime.FunctionBase;

/**
 * Shared instance that returns a new rating dialog on every invoke.
 */
public final class RatingDialogFactory extends FunctionBase implements Callbacks {

    public static final RatingDialogFactory INSTANCE = new RatingDialogFactory();

    public RatingDialogFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new RatingDialog();
    }
}
