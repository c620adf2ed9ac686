/*
 * Static Android helpers: pointing an intent at the first resolving activity whose package matches
 * a prefix, starting the sync service, listing installed package names into a shared static list,
 * and reporting whether a network connection is present. The methods are independent and share no
 * state apart from that list.
 */
package notify;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.drabevik.photoframe.util.OASyncService;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppUtils {

    private static SecureRandom rand=new SecureRandom();

    /**
     * Walks the activities that resolve the intent in the order the package manager returns them,
     * and sets the intent's package to the first one whose lowercased name starts with prefix.
     * Because prefix is compared as given, a prefix with uppercase letters cannot match. Returns
     * false and leaves the intent untouched when nothing matches.
     */
    public static boolean setPackageByPrefix(Context context, Intent intent, String prefix) {

        final PackageManager packageManager = context.getPackageManager();

        final List<ResolveInfo> resInfos = packageManager.queryIntentActivities(
                intent, 0);

        final Iterator<ResolveInfo> resInfosIterator = resInfos.iterator();

        while (resInfosIterator.hasNext()) {
            final ResolveInfo resInfo = resInfosIterator.next();
            final String pkgName = resInfo.activityInfo.packageName;
            if (pkgName.toLowerCase().startsWith(prefix)) {
                intent.setPackage(pkgName);
                return true;
            }
        }

        return false;
    }

    public static void startSyncService(Context context) {
        Intent syncIntent = new Intent(context, OASyncService.class);
        context.startService(syncIntent);
    }

    /**
     * Shared by all callers and rebuilt in place by getInstalledPackages, so a list returned
     * earlier changes on the next call.
     */
    public static final ArrayList<String> installedPackages = new ArrayList<String>();

    public static ArrayList<String> getInstalledPackages(Context context) {

        // Any exception from the package manager is swallowed, and whatever names were added
        // before it are returned.
        try {
            installedPackages.clear();

            if(installedPackages.size()>1)
                return installedPackages;

            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

            for (ApplicationInfo applicationInfo : packages) {
                installedPackages.add(applicationInfo.packageName);
            }
        } catch (Exception e) {}

        return installedPackages;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = null;
            if (connectivityManager != null)
                networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null)
                available = networkInfo.isConnectedOrConnecting();
            if(!available) {
                WifiManager wifiMgr = (WifiManager)
                        context.getSystemService(Context.WIFI_SERVICE);
                NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                // Fall back to WiFi: it counts only when enabled and connected
                available =
                        wifiMgr.isWifiEnabled() && wifiState.toString().equalsIgnoreCase("CONNECTED");
            }
        } catch (Exception ex) {
            // On any exception the message is logged and the value gathered so far is returned.
            Log.e("Network Avail Error",ex.getMessage());
            return available;
        }

        return available;
    }

}
