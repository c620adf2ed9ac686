/*
 * Shows the user's saved images in a two-column staggered grid and opens the share screen for a
 * tapped image. onCreate builds the repository from string resources, gets the view model through
 * its factory, binds the layout, sets up the toolbar and list, and subscribes an observer to the
 * view model's myWorks data. onStart then sets the loading flag and runs a load task on the view
 * model's executor, so the list reloads each time the screen becomes visible. The tap handler
 * passes the image location in a Bundle whose keys ShareActivity reads back.
 */
package com.drabevik.photoframe.presentation.my_work;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import base.BaseActivity;

import com.ertapps.screenshot_maker.R;
import com.drabevik.photoframe.application.GlobalApplication;
import com.drabevik.photoframe.presentation.share.ShareActivity;

import databinding.ActivityMyWorkBinding;

import decoration.SpacingItemDecoration;

import mywork.MyWorkAdapter;
import mywork.MyWorkLoadTask;
import mywork.MyWorkObserver;
import mywork.MyWorkViewModel;

import repository.MyWorkRepository;

public final class MyWorkActivity extends BaseActivity {
    public MyWorkViewModel viewModel;
    public MyWorkAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The repository gets the app name and the image-format strings from resources rather than
        // fixed values, so it follows whatever those resources hold.
        MyWorkRepository repository = new MyWorkRepository(this,
                getResources().getString(R.string.app_name),
                getResources().getString(R.string.saved_image_format),
                getResources().getString(R.string.format_png),
                getResources().getString(R.string.format_jpeg)
        );
        // A factory is needed because the view model takes the repository in its constructor;
        // ViewModelProviders keeps one instance across configuration changes, so a repository
        // built on recreation is only used when no instance exists yet.
        viewModel = ViewModelProviders.of(MyWorkActivity.this,
                new MyWorkViewModel.MyWorkViewModelFactory(repository)
        ).get(MyWorkViewModel.class);

        ActivityMyWorkBinding binding = DataBindingUtil.setContentView(MyWorkActivity.this, R.layout.activity_my_work);
        binding.setViewModel(viewModel);
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.setLifecycleOwner(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.menu_my_work));
        }

        // A tap on a grid item hands that item's image string to openShareActivity.
        adapter = new MyWorkAdapter(this, new MyWorkAdapter.ImageClickListener() {
            @Override
            public void onImageClick(String image) {
                openShareActivity(image);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.listMyWorks);
        recyclerView.setHasFixedSize(true);

        // Two columns, scrolling vertically; the decoration is given a spacing of 12 and the same
        // span count of 2.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(12, 2));
        recyclerView.setAdapter(adapter);

        if (viewModel != null) {
            if (viewModel.myWorks != null) {
                // The observer is tied to this activity's lifecycle, so it gets no updates once
                // the activity is destroyed.
                viewModel.myWorks.observe(this, new MyWorkObserver(this));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (viewModel != null) {
            // isLoading is set before the task is queued so that the bound loading state shows at
            // once; the task itself runs on the view model's executor.
            viewModel.isLoading.setValue(true);
            viewModel.executor.execute(new MyWorkLoadTask(viewModel));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_works, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow reports android.R.id.home and acts as back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.menuRateUs) {
            // The market: URI is tried first; when no installed app handles it,
            // ActivityNotFoundException falls through to the store's web page for the same package
            // name.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void openShareActivity(String image) {
        GlobalApplication application = GlobalApplication.Companion.getInstance();
        // The click is recorded on the application singleton before navigating.
        application.registerClick();
        Bundle data = new Bundle();
        // ShareActivity.onCreate reads these same three keys; here from_my_works is true and
        // enable_download is false.
        data.putString("_image_location_", image);
        data.putBoolean("_from_my_works_", true);
        data.putBoolean("_enable_download_", false);
        startActivity(getComponents().navigator.createIntent(data, ShareActivity.class));
    }
}
