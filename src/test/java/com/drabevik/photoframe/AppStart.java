/*
 * Walks the app's screens starting from the launcher activity. Both static base URLs point at a
 * DataServer serving files from stubs/data. Each pass sets up one activity and polls the main
 * looper for the next activity it starts. It then runs, in order, every service that was started
 * and renders the window into a numbered PNG. The walk continues only while the next intent names
 * a component in this package.
 */
package com.drabevik.photoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.drabevik.photoframe.model.ImageDownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.promo.AppSettingsManager;
import standin.DataServer;

/**
 * The start (README: mvn -B test -Dtest=AppStart): launches the manifest's launcher activity, follows
 * each activity the app starts by itself, and writes a PNG of each screen to target/screens/. The
 * remote settings and frame servers are the stand-in server on a loopback port; the services a
 * screen starts are run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Upper bound on how long each screen is polled. A screen that starts nothing therefore costs
     * the full ten seconds before the walk ends.
     */
    private static final long WAIT_MS = 10000;

    @Test
    public void start() throws Exception {
        // The code appends "api/" directly to the returned base, so start must return a URL ending
        // in a slash.
        String base = new DataServer(new File("stubs/data")).start();
        AppSettingsManager.baseUrl = base + "api/";
        ImageDownloadTask.baseUrl = base;
        Context context = RuntimeEnvironment.getApplication();
        // Limiting the query to this package makes the resolver find this app's launcher and no
        // other app's.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        // An explicit class is set because each pass loads the activity class from
        // intent.getComponent().
        Intent intent = launch.setClassName(context, launcher.activityInfo.name);
        File screens = new File("target/screens");
        screens.mkdirs();
        // n gives the visiting order and also prefixes each file name.
        for (int n = 1; intent != null; n++) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            Intent next = null;
            // The sleep lets worker threads post their results to the main looper between idles.
            // The loop stops at the first started activity or once WAIT_MS has passed.
            for (long end = System.currentTimeMillis() + WAIT_MS; next == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            // the host's part for services too: run each service the screen started
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                // create, handleIntent and destroy run onHandleIntent synchronously on the test
                // thread. A started service that is not an IntentService fails asSubclass with a
                // ClassCastException.
                Robolectric.buildIntentService(Class.forName(service.getComponent().getClassName()).asSubclass(IntentService.class), service)
                        .create().handleIntent().destroy();
            }
            // For example, the second screen is written as 2- followed by its activity's simple
            // class name and .png.
            File png = new File(screens, n + "-" + activity.getClass().getSimpleName() + ".png");
            write(activity.getWindow().getDecorView(), png);
            System.out.println("screen: " + png);
            // The walk ends when nothing was started, when the intent is implicit and has no
            // component, or when it targets another package.
            intent = next != null && next.getComponent() != null && context.getPackageName().equals(next.getComponent().getPackageName()) ? next : null;
        }
    }

    /**
     * Measuring with EXACTLY at the display size makes the decor view fill the screen whatever its
     * previous layout was. The xhdpi density of 2 turns the 360dp by 640dp qualifiers into 720 by
     * 1280 pixels.
     */
    private static void write(View view, File file) throws Exception {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
