/*
 * Draws a view into a bitmap the size of the view and writes it to the given file. If the write
 * succeeds, it opens ImageShareActivity with the file's absolute path in the extras. If the write
 * fails, the exception message is shown in a toast and the share screen is not opened.
 */
package app.editor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.drabevik.photoframe.presentation.imageshare.ImageShareActivity;

import app.navigation.IntentLauncher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Renders a view into an image file (PNG or JPEG by the file's extension), then opens the image
 * share screen on it.
 */
public final class ImageSaver {

    public void saveFile(Activity activity, File file, View view) {
        // The bitmap takes the view's current laid-out size, so the view must already be measured;
        // a width or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The extension test is case-sensitive: photo.png is written as PNG, while photo.PNG
            // or photo.jpg is written as JPEG. PNG ignores the quality value of 100.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("_image_location_", file.getAbsolutePath());
        bundle.putBoolean("_from_my_works_", false);
        bundle.putBoolean("_enable_download_", true);
        // The share screen reads these three extras; IntentLauncher wraps the bundle into an
        // intent for that class.
        activity.startActivity(new IntentLauncher(activity).createIntent(bundle, ImageShareActivity.class));
    }
}
