package com.drabevik.photoframe.presentation.imageshare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import base.BaseActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ertapps.screenshot_maker.R;
import com.bumptech.glide.Glide;
import com.drabevik.photoframe.application.GlobalApplication;

import java.io.File;

import notify.AppUtils;

import app.dialog.DeleteImageDialog;

import app.ads.InterstitialAdManager;

import sharing.DeleteClickListener;
import sharing.DownloadClickListener;

/**
 * This class represents the activity which is used to share the final image.
 */
public class ImageShareActivity extends BaseActivity
        implements DeleteImageDialog.Listener, InterstitialAdManager.Listener {

    /**
     * This string is used to store the file location of the image to share.
     */
    public String imageLocation;
    /**
     * This boolean is to used to identify, from where the user is sharing the image.
     * If it is true means its called from My Works page where the delete button is visible.
     */
    public boolean fromMyWorks;
    /**
     * This boolean is used to identify if the download button is shown and clickable or not.
     */
    public boolean enableDownload;

    /**
     * Holds the last DeleteImageDialog shown (it may be dismissed already). onDestroy forwards to it
     * only when it is set.
     */
    public DeleteImageDialog deleteDialog;

    /**
     * This view shows a preview of the image to share.
     */
    public ImageView previewImage;

    /**
     * Shares the image to the app with the given package name, or through a chooser.
     *
     * @param provider The package name of the target application, or "all" to pick from a chooser.
     */
    public final void shareToApp(final String provider) {
        // A null imageLocation makes new File(null) throw NullPointerException. This method
        // depends on onCreate having read a location.
        String imageLocation = this.imageLocation;
        // The authority is the running package name plus ".provider". It has to match the
        // FileProvider authority declared for the app for the URI to resolve.
        String authority = this.getApplicationContext().getPackageName() + ".provider";

        Uri uri = FileProvider.getUriForFile(this,
                        authority,
                new File(imageLocation));

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.setType(getResources().getString(R.string.image_type));
        share.putExtra(Intent.EXTRA_STREAM, uri);

        String packageName = provider;
        // If setPackageByPrefix reports the main Facebook app as missing, the lite package name
        // from resources is tried instead in the check below. A null provider throws here.
        if (packageName.equalsIgnoreCase("com.facebook.katana")) {
            boolean exist = AppUtils.setPackageByPrefix(this, share, packageName);
            if (!exist) packageName = getResources().getString(R.string.pkg_fb_lite);
        }
        // For a non-empty name, a matching installed app gets the intent directly and the method
        // returns. Otherwise a toast is shown, except for "all", and the chooser opens. An empty
        // name skips straight to the chooser without a toast.
        if (packageName.length() > 0) {
            boolean exist = AppUtils.setPackageByPrefix(this, share, packageName);
            if (exist) {
                share.setPackage(packageName);
                startActivity(share);
                return;
            }
            if (!provider.equalsIgnoreCase("all")) {
                Toast.makeText(this,
                                getResources().getString(R.string.app_not_found),
                                Toast.LENGTH_LONG)
                        .show();
            }
        }
        startActivity(
                Intent.createChooser(
                        share,
                        this.getResources().getString(R.string.share_image_title)));
    }

    @Override
    public final void onDialogDismissed() {

    }

    @Override
    public final void onAdRewarded() {
        // After a reward, the next interstitial is loaded. Any exception is ignored.
        try {
            GlobalApplication.instance.interstitialAdManager.loadAd();
        } catch (Exception e) {
        }

    }

    @Override
    public final void onDownloadCancelled() {

    }

    @Override
    public final void onShareCancelled() {

    }

    /**
     * This method called when the user press the back key of its device.
     * Here we overridden this function to register a click event.
     */
    @Override
    public final void onBackPressed() {
        // Every back press counts toward the click threshold that onCreate checks.
        super.onBackPressed();
        GlobalApplication.instance.getClickCounter().registerClick();
    }

    /**
     * This method is used to initialize the UI components of this activity.
     *
     * @param bundle It is a default argument of the onCreate function. This is optional for the method.
     *               It is used to send some parameters while creating the activity.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Bundle data = null;
        // On first launch the values come from the intent's "bundle" extra. After recreation they
        // come from the "bundle" saved in onSaveInstanceState, which uses the same three keys.
        if (bundle == null) {
            data =
                    this.getIntent()
                            .getBundleExtra("bundle");
        } else {
            data = bundle.getBundle("bundle");
        }
        // Without a bundle all three fields keep their Java defaults: null location, false for
        // fromMyWorks, and false for enableDownload. The true default below applies only when a
        // bundle exists but lacks that key.
        if (data != null) {
            this.imageLocation = data.getString("_image_location_");
            this.fromMyWorks = data.getBoolean("_from_my_works_", false);
            this.enableDownload = data.getBoolean("_enable_download_", true);
        }

        this.setContentView(R.layout.activity_share);

        this.previewImage = this.findViewById(R.id.preview);
        this.findViewById(R.id.btnFacebook)
                .setOnClickListener(
                        view -> ImageShareActivity.this.shareToApp("com.facebook.katana"));
        this.findViewById(R.id.btnInstagram)
                .setOnClickListener(
                        view -> ImageShareActivity.this.shareToApp("com.instagram.android"));
        this.findViewById(R.id.btnWhatsapp)
                .setOnClickListener(
                        view -> ImageShareActivity.this.shareToApp("com.whatsapp"));
        this.findViewById(R.id.btnShare)
                .setOnClickListener(view -> ImageShareActivity.this.shareToApp("all"));
        // Delete gets a listener and stays visible only when opened from My Works. Otherwise it is
        // hidden, together with its spacing view.
        this.findViewById(R.id.btnDelete)
                .setOnClickListener(
                        this.fromMyWorks
                                ? new DeleteClickListener(this)
                                : null);
        this.findViewById(R.id.btnDelete).setVisibility(this.fromMyWorks ? View.VISIBLE : View.GONE);
        this.findViewById(R.id.spacing).setVisibility(this.fromMyWorks ? View.VISIBLE : View.GONE);
        this.findViewById(R.id.btnDownload).setOnClickListener(this.enableDownload ? new DownloadClickListener(this) : null);
        this.findViewById(R.id.btnDownload).setVisibility(this.enableDownload ? View.VISIBLE : View.GONE);
        this.findViewById(R.id.spacer).setVisibility(this.enableDownload ? View.VISIBLE : View.GONE);
        Log.d("clickEventCount","onCreate: Image Share outside " + GlobalApplication.instance.getClickCounter().getCount());
        try {
            // At 5 or more counted clicks an interstitial is shown, falling back to the backup
            // manager when none is loaded. The counter is then written back as 0, so a count of 5
            // triggers once and counting restarts. Any exception skips this block and the preview
            // still loads.
            if(GlobalApplication.instance.getClickCounter().getCount()>=5)
            {
                Log.d("clickEventCount","onCreate: Image Share"+GlobalApplication.instance.getClickCounter().getCount());
                if (GlobalApplication.instance.interstitialAdManager.isAdLoaded()) {
                    Log.d("clickEventCount","onCreate 1: called");
                    GlobalApplication.instance.interstitialAdManager.showAd();
                }else {
                    Log.d("clickEventCount","onCreate 2: called");
                    GlobalApplication.instance.backupAdManager.showAd();

                }
                GlobalApplication.instance.getClickCounter().preferences.putInt(0,
                        "_click_event_count_");
            }
        } catch (Exception e) {

        }

        // Loads the image file as a bitmap at a requested 680 by 680 size. The grey placeholder
        // shows until the bitmap arrives.
        Glide.with(this)
                .asBitmap()
                .load(new File(this.imageLocation))
                .placeholder(R.drawable.ic_image_grey600_48dp)
                .into(
                        new CustomTarget<Bitmap>(680,680) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                ImageShareActivity.this.previewImage.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                ImageShareActivity.this.previewImage.setImageDrawable(placeholder);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            // This activity is set as the ad listener on every start. Any exception is ignored.
            GlobalApplication.instance.interstitialAdManager.listener = this;
        } catch (Exception e) {
        }
    }



    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.deleteDialog != null) this.deleteDialog.onDestroy();
        if (GlobalApplication.instance.interstitialAdManager.listener == this)
            GlobalApplication.instance.interstitialAdManager.listener = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the three values under "bundle" with the exact keys onCreate reads back after
        // recreation.
        Bundle data = new Bundle();
        data.putString("_image_location_", this.imageLocation);
        data.putBoolean("_from_my_works_", this.fromMyWorks);
        data.putBoolean("_enable_download_", this.enableDownload);
        savedInstanceState.putBundle("bundle", data);
        super.onSaveInstanceState(savedInstanceState);
    }
}
