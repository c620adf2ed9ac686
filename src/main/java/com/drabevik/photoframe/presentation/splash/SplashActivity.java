/*
 * Startup screen that builds a SplashRepository from the prefs store, a navigator, a Gson instance
 * and a result mapper, then gets the view model through its factory and binds the layout.
 * SplashObserver is subscribed to the view model's result before SplashLoadTask is queued on the
 * view model's executor, so a result posted by the task reaches it.
 */
package com.drabevik.photoframe.presentation.splash;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import base.BaseActivity;

import com.ertapps.screenshot_maker.R;
import com.google.gson.GsonBuilder;

import databinding.ActivitySplashBinding;

import mapper.ResultMapper;

import observer.SplashObserver;

import app.promo.PrefsStore;

import repository.SplashRepository;

import splash.SplashLoadTask;
import splash.SplashNavigator;
import splash.SplashViewModel;

public final class SplashActivity extends BaseActivity {
    public SplashViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SplashRepository repository = new SplashRepository(
                PrefsStore.getInstance(this),
                new SplashNavigator(this),
                new GsonBuilder().create(),
                new ResultMapper()
        );
        viewModel = ViewModelProviders.of(
                SplashActivity.this,
                new SplashViewModel.SplashViewModelFactory(repository)
        ).get(SplashViewModel.class);

        ActivitySplashBinding binding = DataBindingUtil.setContentView(SplashActivity.this, R.layout.activity_splash);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        if (viewModel != null) {
            if (viewModel.result != null) {
                viewModel.result.observe(this, new SplashObserver(this));
            }
        }
        if (viewModel != null) {
            // isLoading is set before the task is queued so that the bound loading state shows at
            // once.
            viewModel.isLoading.setValue(true);
            viewModel.executor.execute(new SplashLoadTask(viewModel));
        }
    }
}
