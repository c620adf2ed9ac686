/*
 * Shows one image with share, delete and save events from its view model, and starts a rating
 * prompt shortly after opening. onCreate takes the image location and two flags from the launching
 * Intent's "bundle" extra, or from saved state after recreation, and hands them to the view model
 * factory. It then binds the layout and attaches one observer per view-model event. A runnable
 * posted 700 ms later on the main looper starts the rating flow, and onDestroy removes it. The
 * rating and feedback callbacks open the store listing, the feedback dialog or an email chooser,
 * and set a preference flag after the store and email paths.
 */
package com.drabevik.photoframe.presentation.share;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.ertapps.screenshot_maker.R;
import com.drabevik.photoframe.application.GlobalApplication;

import databinding.ActivityShareBinding;

import dialogs.ConfirmDialog;

import app.feedback.FeedbackDialogFragment;
import app.feedback.FeedbackDialogs;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import app.share.DeleteImageObserver;
import app.share.RatingDialogRunnable;
import app.share.SaveResultObserver;
import app.share.ShareImageObserver;
import app.share.ShareTaskObserver;
import app.share.ShareViewModel;

public final class ShareActivity extends AppCompatActivity implements FeedbackDialogs.RatingListener, FeedbackDialogs.FeedbackListener {
    public String imageLocation;
    public boolean fromMyWorks;
    public boolean enableDownload;
    /**
     * Lazy, so FeedbackDialogs is built on first use rather than while the activity is being
     * constructed.
     */
    public final Lazy<FeedbackDialogs> dialogs;

    public ShareViewModel viewModel;
    public ConfirmDialog deleteDialog;
    /**
     * Kept so that onDestroy can remove the pending rating runnable.
     */
    private android.os.Handler ratingHandler;

    public ShareActivity() {
        dialogs = LazyKt.lazy(new Function0<FeedbackDialogs>() {
            @Override
            public FeedbackDialogs invoke() {
                return new FeedbackDialogs(ShareActivity.this);
            }
        });
    }

    @Override
    public void onRatingSelected(int rating) {
        // Only a rating of 5 goes to the store; any other value opens the feedback dialog instead.
        if (rating == 5) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            // The same preference is set to true after the feedback email in onFeedbackSubmitted.
            GlobalApplication.Companion.getInstance().preferences.putBoolean("_should_show_rating_dialog_", true);
        } else {
            // show the feedback dialog unless it is already on screen
            FeedbackDialogs feedbackDialogs = dialogs.getValue();
            // getDialog() is null until the fragment has been shown, so null counts as not showing
            // and the fragment is shown.
            Dialog dialog = feedbackDialogs.feedbackDialog.getValue().getDialog();
            if (dialog == null || !dialog.isShowing()) {
                DialogFragment fragment = feedbackDialogs.feedbackDialog.getValue();
                // Made cancelable on the fragment and on any dialog it already holds, so the user
                // can dismiss it.
                fragment.setCancelable(true);
                Dialog fragmentDialog = fragment.getDialog();
                if (fragmentDialog != null) {
                    fragmentDialog.setCancelable(true);
                }
                // Shown through the fragment manager of the activity held by FeedbackDialogs,
                // tagged with the fragment class's simple name.
                fragment.show(feedbackDialogs.activity.getSupportFragmentManager(),
                        FeedbackDialogFragment.class.getSimpleName());
            }
        }
    }

    @Override
    public void onFeedbackSubmitted(int rating, String message) {
        // Only a rating of 2 starts the email; other ratings do nothing here.
        if (rating == 2) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to apps that handle email-type content.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.user_feedback_mail)});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + getResources().getString(R.string.app_name));
            // The body holds the package name, a fixed app-version line and the device SDK level,
            // then a blank line and the user's text.
            emailIntent.putExtra(Intent.EXTRA_TEXT, "package: " + getApplicationContext().getPackageName() +
                    "\n app version: 12"
                    + "\n os version: " + Build.VERSION.SDK_INT + "\n" + "\n" + message);
            startActivity(Intent.createChooser(emailIntent, "Send Mail"));

            GlobalApplication.Companion.getInstance().preferences.putBoolean("_should_show_rating_dialog_", true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start reads the Intent's "bundle" extra, and a recreation reads the copy that
        // onSaveInstanceState wrote.
        Bundle data = null;
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            data = intent.getBundleExtra("bundle");
        } else {
            data = savedInstanceState.getBundle("bundle");
        }

        // With no bundle, imageLocation stays null and both flags stay false; the defaults false
        // and true apply only when the bundle exists but lacks a key.
        if (data != null) {
            imageLocation = data.getString("_image_location_");
            fromMyWorks = data.getBoolean("_from_my_works_", false);
            enableDownload = data.getBoolean("_enable_download_", true);
        }

        // A null location is passed as an empty string, since the factory is given a String for
        // it.
        viewModel = ViewModelProviders.of(ShareActivity.this, new ShareViewModel.Factory(
                getApplication(),
                imageLocation != null ? imageLocation : "",
                fromMyWorks, enableDownload)
        ).get(ShareViewModel.class);

        Log.d("clickEventCount", "onCreate: shareActivity called");

        ActivityShareBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_share);
        // The layout receives three package names plus "all" as share targets.
        binding.setPackages(new String[]{"com.facebook.katana", "com.instagram.android", "com.whatsapp", "all"});
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        if (viewModel != null) {
            if (viewModel.shareImageEvent != null) {
                viewModel.shareImageEvent.observe(ShareActivity.this, new ShareImageObserver(ShareActivity.this));
            }
        }
        if (viewModel != null) {
            if (viewModel.deleteImageEvent != null) {
                viewModel.deleteImageEvent.observe(ShareActivity.this, new DeleteImageObserver(ShareActivity.this));
            }
        }
        if (viewModel != null) {
            if (viewModel.shareTaskEvent != null) {
                viewModel.shareTaskEvent.observe(ShareActivity.this, new ShareTaskObserver(ShareActivity.this));
            }
        }
        if (viewModel != null) {
            if (viewModel.saveResultEvent != null) {
                viewModel.saveResultEvent.observe(ShareActivity.this, new SaveResultObserver(ShareActivity.this));
            }
        }
        if (viewModel != null) {
            // Seeds currentImage with the view model's own imageLocation, so the bound image shows
            // from the start.
            viewModel.currentImage.setValue(viewModel.imageLocation);
        }
        android.os.Handler delayRating = new android.os.Handler(Looper.getMainLooper());
        // The rating runnable fires 700 ms after creation on the main thread.
        delayRating.postDelayed(new RatingDialogRunnable(ShareActivity.this), 700L);
        ratingHandler = delayRating;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen closed within the 700 ms must not show the prompt on its destroyed fragments.
        ratingHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same three keys that onCreate reads, so the values survive recreation.
        Bundle data = new Bundle();
        data.putString("_image_location_", imageLocation);
        data.putBoolean("_from_my_works_", fromMyWorks);
        data.putBoolean("_enable_download_", enableDownload);

        outState.putBundle("bundle", data);
        super.onSaveInstanceState(outState);
    }
}
