/*
 * Holds the activity and two lazily created dialog fragments, a RatingDialog and a
 * FeedbackDialogFragment, each built by its factory the first time its Lazy value is read. Also
 * declares the two callback interfaces a host implements to receive the results.
 */
package app.feedback;

import com.drabevik.photoframe.presentation.share.ShareActivity;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackDialogs {

    public final AppCompatActivity activity;
    public final Lazy<FeedbackDialogFragment> feedbackDialog;
    public final Lazy<RatingDialog> ratingDialog;

    /**
     * Takes a ShareActivity but stores it only as AppCompatActivity.
     */
    public FeedbackDialogs(ShareActivity shareActivity) {
        Intrinsics.checkNotNullParameter(shareActivity, "activity");
        this.activity = shareActivity;
        this.ratingDialog = LazyKt.lazy(RatingDialogFactory.INSTANCE);
        this.feedbackDialog = LazyKt.lazy(FeedbackDialogFactory.INSTANCE);
    }

    public interface RatingListener {
        void onRatingSelected(int result);
    }

    public interface FeedbackListener {
        /**
         * NotNowAnimationEndListener passes 4 with null text; SubmitAnimationEndListener passes 2
         * with the field's text, which may also be null.
         */
        void onFeedbackSubmitted(int result, String feedback);
    }
}
