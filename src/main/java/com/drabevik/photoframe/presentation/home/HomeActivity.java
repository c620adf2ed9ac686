package com.drabevik.photoframe.presentation.home;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import binding.ActivityHomeBinding;

import com.ertapps.screenshot_maker.R;

import androidx.appcompat.app.AppCompatActivity;

import dialogs.ConfirmDialog;
import dialogs.DialogButton;

import events.ClickEventObserver;

import homescreen.ExitClickListener;
import homescreen.HomeViewModel;
import homescreen.MoreClickObserver;
import homescreen.SplashObserver;
import homescreen.StartClickObserver;
import homescreen.ViewModelCallback;

import livedata.SingleLiveEvent;

import app.promo.CrossPromoManager;
import app.promo.PromoCallbacks;
import app.promo.SessionManager;

import slides.AssetSlideSource;

/**
 * Home screen that binds the view model's numbered event slots to their observers.
 */
public final class HomeActivity extends AppCompatActivity implements PromoCallbacks {

    public static final int DEFAULT_INDEX = 0;

    public ActivityHomeBinding binding;

    public ConfirmDialog exitDialog;

    public HomeViewModel viewModel;

    @Override
    public void onBannerShown() {

    }

    @Override
    public void onBannerHidden() {

    }

    @Override
    public void onBannerClicked() {

    }

    @Override
    public void onBannerError() {

    }

    /**
     * This method called when the user press the back key of its device As a default behavior the app in exit from the app.
     * Here we overridden this function to show exit confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        // Any exit dialog from an earlier back press is acted on before a new one is built,
        // because every back press creates a fresh dialog.
        if (this.exitDialog != null) {
            DialogFragment shownDialog = this.exitDialog.dialogFragment;
            if (shownDialog != null) shownDialog.dismiss();
        }

        String title = getResources().getString(R.string.exit_dialog_title);
        String message = getResources().getString(R.string.exit_dialog_message);
        // The "yes" button carries ExitClickListener and is placed in the positive slot. The "no"
        // button has no listener and goes in the negative slot. Each local variable is named after
        // the label on the button itself.
        DialogButton yesButton = new DialogButton(getResources().getString(R.string.yes),
                new ExitClickListener(this), 2);

        DialogButton noButton = new DialogButton(getResources().getString(R.string.no),
                null, 6);

        ConfirmDialog confirmDialog = new ConfirmDialog(this, "exit_app");
        confirmDialog.title = title;
        confirmDialog.message = message;
        confirmDialog.neutralButton = null;
        confirmDialog.negativeButton = noButton;
        confirmDialog.positiveButton = yesButton;
        confirmDialog.cancelable = false;
        // The dialog stores itself in its own dialog field. The next back press reaches it through
        // exitDialog.dialogFragment at the top of this method.
        confirmDialog.dialogFragment = confirmDialog;
        this.exitDialog = confirmDialog;
        confirmDialog.show();
    }




    /**
     * This method is used to initialize the UI components of the HomeActivity.
     *
     * @param bundle It is a default argument of the onCreate function. This is optional for the method.
     *               It is used to send some parameters while creating the activity.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d("promo_size", "initInterAdController: called");

        AssetManager assets = this.getAssets();
        String folder = this.getResources().getString(R.string.assets_slide_folder);
        AssetSlideSource slideSource = new AssetSlideSource(assets, folder);

        // Stays -1 if the package lookup throws NameNotFoundException. In that case the view model
        // factory receives -1 as the icon id.
        int iconId = -1;
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo("com.ertapps.screenshot_maker", PackageManager.GET_META_DATA);
            iconId = appInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            iconId = -1;
        }

        viewModel = ViewModelProviders.of(this, new HomeViewModel.Factory(
                slideSource, iconId)).get(HomeViewModel.class);
        // Any exception from starting the session is ignored, so onCreate still reaches the layout
        // and observer setup.
        try {
            SessionManager.getInstance().start(this);
        } catch (Exception e) {

        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        new CrossPromoManager();

        if (this.binding != null) this.binding.setLifecycleOwner(this);
        if (this.binding != null) this.binding.setViewModel(this.viewModel);
        // Each slot of viewModel.events from 0 to 3 gets its own observer: start click, splash,
        // more click and click events. A null list or a null slot is skipped without error.
        if (this.viewModel != null && this.viewModel.events != null) {
            SingleLiveEvent<String> event = this.viewModel.events.get(DEFAULT_INDEX);
            if (event != null)
                event.observe(this, new StartClickObserver(this));
        }

        if (this.viewModel != null && this.viewModel.events != null) {
            SingleLiveEvent<String> event = this.viewModel.events.get(1);
            if (event != null) event.observe(this, new SplashObserver(this));
        }

        if (this.viewModel != null && this.viewModel.events != null) {
            SingleLiveEvent<String> event = this.viewModel.events.get(2);
            if (event != null) event.observe(this, new MoreClickObserver(this));
        }
        if (this.viewModel != null && this.viewModel.events != null) {
            SingleLiveEvent<String> event = this.viewModel.events.get(3);
            if (event != null) event.observe(this, new ClickEventObserver(this));
        }


        // Adds a callback on the view model's load listener list. Nothing is removed here, so each
        // onCreate adds another entry.
        if (this.viewModel != null) {
            ViewModelCallback callback = new ViewModelCallback(this.viewModel);
            this.viewModel.loadListeners.add(callback);
        }

    }
}
