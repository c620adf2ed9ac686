/*
 * Scans the album folder for saved images and returns their absolute paths, newest first.
 * getMyWorks picks the folder by Android version and keeps files whose lowercased name ends in one
 * of the three configured extensions. It then orders them by last-modified time and converts them
 * to path strings.
 */
package repository;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the images the editor saved in the app's album, newest first. The album is the folder that
 * the editor's save writes to: a dot-prefixed folder in app storage from Android 10, DCIM before.
 */
public final class MyWorkRepository {
    public final Context context;
    public final String appName;
    public final String savedImageFormat;
    public final String formatPng;
    public final String formatJpeg;

    public MyWorkRepository(Context context, String appName, String savedImageFormat, String formatPng, String formatJpeg) {
        // The application context is kept instead of the given one, so the repository outlives no
        // activity.
        this.context = context.getApplicationContext();
        this.appName = appName;
        this.savedImageFormat = savedImageFormat;
        this.formatPng = formatPng;
        this.formatJpeg = formatJpeg;
    }

    public List<String> getMyWorks() {
        File album = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? context.getExternalFilesDir("." + appName)
                : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), appName);
        // getExternalFilesDir can return null when storage is unavailable, and listFiles returns
        // null for a missing or unreadable folder. Both cases end in an empty list.
        File[] files = album == null ? null : album.listFiles();
        List<File> images = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            // Only the name is lowercased, so a configured extension must itself be lowercase to
            // match. For example, "IMG.PNG" becomes "img.png", which matches ".png" but never
            // ".PNG".
            String name = file.getName().toLowerCase();
            if (name.endsWith(savedImageFormat) || name.endsWith(formatPng) || name.endsWith(formatJpeg)) {
                images.add(file);
            }
        }
        // b is compared to a, so larger timestamps come first: files modified at 100 and 200 come
        // out as 200, 100.
        Collections.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> paths = new ArrayList<>();
        for (File image : images) {
            paths.add(image.getAbsolutePath());
        }
        return paths;
    }
}
