package app.feedback;

import com.drabevik.photoframe.presentation.share.ShareActivity;

import compat.CompatActivity;
import core.LazyValue;
import runtime.NullChecks;

/**
 * Holds the host activity and one wrapped factory per dialog type.
 */
public final class FeedbackDialogs {

    public final CompatActivity activity;
    public final LazyValue feedbackDialogFactory;
    public final LazyValue ratingDialogFactory;

    /**
     * Only a ShareActivity can be passed in as host.
     */
    public FeedbackDialogs(ShareActivity shareActivity) {
        NullChecks.checkParameter(shareActivity, "activity");
        this.activity = shareActivity;
        this.ratingDialogFactory = new LazyValue(RatingDialogFactory.INSTANCE);
        this.feedbackDialogFactory = new LazyValue(FeedbackDialogFactory.INSTANCE);
    }

    public interface RatingListener {
        void onRatingSelected(int result);
    }

    public interface FeedbackListener {
        /**
         * Receives 2 with the typed text on submit, or 4 with null on "not now".
         */
        void onFeedbackSubmitted(int result, String feedback);
    }
}
