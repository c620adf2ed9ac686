/*
 * Shares an image file by sending an ACTION_SEND intent with a FileProvider content URI, aimed at
 * the app named by the platform string when it can be targeted and at a system chooser otherwise.
 * A Facebook request falls back to the lite package from resources, and a platform that can't be
 * targeted shows an app-not-found toast unless it is "all".
 */
package app.share;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import com.ertapps.screenshot_maker.R;
import com.drabevik.photoframe.presentation.share.ShareActivity;

import java.io.File;

import notify.AppUtils;

public final class ShareImageObserver implements Observer {
    public final ShareActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        ShareImage shareImage = (ShareImage) value;
        ShareActivity activity = this.activity;
        String platform = shareImage.platform;
        // The authority is the package name plus ".provider"; getUriForFile throws
        // IllegalArgumentException if the file lies outside the paths configured for that
        // provider.
        String authority = activity.getApplicationContext().getPackageName() + ".provider";
        Uri uri =
                FileProvider.getUriForFile(activity, authority, new File(shareImage.image));
        Resources resources = activity.getResources();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType(resources.getString(R.string.image_type));
        intent.putExtra("android.intent.extra.STREAM", uri);
        String packageName = platform;
        if (platform.equalsIgnoreCase("com.facebook.katana")) {
            // fall back to the lite app when the main one is not available
            if (!AppUtils.setPackageByPrefix(activity, intent, platform)) {
                packageName = resources.getString(R.string.pkg_fb_lite);
            }
        }
        // An empty platform skips targeting and the toast and goes straight to the chooser.
        if (packageName.length() > 0) {
            if (AppUtils.setPackageByPrefix(activity, intent, packageName)) {
                // Once the helper reports success, the intent is pinned to packageName and the
                // method returns before reaching the chooser.
                intent.setPackage(packageName);
                activity.startActivity(intent);
                return;
            } else if (!platform.equalsIgnoreCase("all")) {
                Toast.makeText(activity, resources.getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
            }
        }
        activity.startActivity(
                Intent.createChooser(intent, resources.getString(R.string.share_image_title)));
    }

    public ShareImageObserver(ShareActivity activity) {
        this.activity = activity;
    }
}
