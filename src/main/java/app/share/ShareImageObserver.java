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

/**
 * Sends the image to the package named by platform through a SEND intent. It falls back to the
 * system chooser.
 */
public final class ShareImageObserver implements Observer {
    public final ShareActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ShareImage shareImage = (ShareImage) obj;
        int defaultIndex = ShareActivity.DEFAULT_INDEX;
        ShareActivity activity = this.activity;
        String str = shareImage.platform;
        // The package name plus ".provider" must match the app's FileProvider authority for the
        // URI to be built. platform must be non-null, as equalsIgnoreCase is called on it.
        String authority = activity.getApplicationContext().getPackageName() + ".provider";
        Uri uri =
                FileProvider.getUriForFile(activity, authority, new File(shareImage.image));
        Resources resources = activity.getResources();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setFlags(268435456);
        intent.setType(resources.getString(R.string.image_type));
        intent.putExtra("android.intent.extra.STREAM", uri);
        String packageName = str;
        // For this one package, a failed prefix match swaps the target to the lite package from
        // resources, and the check below then tests that one.
        if (str.equalsIgnoreCase("com.facebook.katana")) {
            // fall back to the lite app when the main one is not available
            if (!AppUtils.setPackageByPrefix(activity, intent, str)) {
                packageName = resources.getString(R.string.pkg_fb_lite);
            }
        }
        // An empty platform goes straight to the chooser with no toast.
        if (packageName.length() > 0) {
            if (AppUtils.setPackageByPrefix(activity, intent, packageName)) {
                intent.setPackage(packageName);
                activity.startActivity(intent);
                return;
            } else if (!str.equalsIgnoreCase("all")) {
                Toast.makeText(activity, resources.getString(R.string.app_not_found), 1).show();
            }
        }
        activity.startActivity(
                Intent.createChooser(intent, resources.getString(R.string.share_image_title)));
    }

    public ShareImageObserver(ShareActivity activity) {
        this.activity = activity;
    }
}
