/*
 * Builds promotion lists and device diagnostic strings, all held in static fields shared across
 * the process. Promo entries come from numbered PrefsStore keys when a positive count is stored;
 * otherwise, only while offline, they come from a bundled JSON asset. getCrossPromos and
 * getGlobalPromos load their list when it is empty, and getMixedPromos merges both, caps the total
 * when it is large and returns shuffled clones. Brand, carrier, OS version, timezone and the full
 * diagnostics report are computed once into static strings, and these methods do not recompute
 * them once they are non-empty.
 */
package app.promo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ertapps.screenshot_maker.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PromoUtils {

	/**
	 * Filled by loadCrossPromos and returned by getCrossPromos itself rather than a copy, so every
	 * caller sees and can change the same list.
	 */
	public static final ArrayList crossPromos = new ArrayList();
	public static final ArrayList globalPromos = new ArrayList();
	public static final ArrayList unusedPromos = new ArrayList();

	/**
	 * Lazily filled caches: each getter treats a non-null, non-empty value as already computed and
	 * returns it unchanged.
	 */
	public static String deviceBrand, osVersion, timezoneId, carrierName, deviceModel, deviceInfoCache, localeCache;
	/**
	 * Shared display options for every thumbnail preload below: memory and disk caching on, EXIF
	 * orientation honoured, 16-bit RGB_565 bitmaps.
	 */
	public static final DisplayImageOptions imageOptions;

	static {
		{
			DisplayImageOptions.Builder displayBuilder = new DisplayImageOptions.Builder();
			displayBuilder.cacheOnDisk(true);
			displayBuilder.cacheInMemory(true);
			displayBuilder.considerExifParams(true);
			displayBuilder.bitmapConfig(Bitmap.Config.RGB_565); // Bitmap.Config.ARGB_8888 uses more memory
			imageOptions = displayBuilder.build();
		}

		// Pattern for recognition HTML tags:
		Pattern.compile("<[a-z][\\s\\S]*>");
	}

	/**
	 * Clears and refills globalPromos. A positive GLOBAL_CROSS_PROMO_COUNT drives reads of
	 * numbered keys; a zero or negative count falls back to the asset JSON, but only when
	 * isNetworkAvailable reports no connection, so being online with no stored count leaves the
	 * list empty.
	 */
	public static void loadGlobalPromos(Context context) {
		globalPromos.clear();

		final int promoCount = PrefsStore.getInstance(context).getInt("GLOBAL_CROSS_PROMO_COUNT");

        if(promoCount > 0) {

            int k =0;
            while(k < promoCount) {
                // Incrementing before the keys are built makes them 1-based: a count of 3 reads
                // the suffixes _1, _2 and _3, never _0.
                k++;
                String val = "gb_promo_value_" + (k);
                String imageKey = "gb_promo_img_" + k;
                String bigImageKey = "gb_promo_big_img_" + k;
                String titleKey = "gb_promo_title_" + k;
                String actionKey = "gb_promo_action_" + k;
                String downloadKey = "gb_promo_download_" + k;
                String descriptionKey = "gb_promo_desc_" + k;
                String locationKey = "gb_promo_location_" + k;
                String carrierKey = "gb_promo_carrier_" + k;

                // A value containing "http" is taken as a ready link and used as-is; any other
                // value is treated as a package name.
                if (PrefsStore.getInstance(context).getSecureString(val).contains("http")) {
                    PrefsStore.getInstance(context).getSecureString(bigImageKey);
                    PrefsStore.getInstance(context).getSecureString(locationKey);
                    PrefsStore.getInstance(context).getSecureString(carrierKey);
                    globalPromos.add(new PromoItem(PrefsStore.getInstance(context).getSecureString(titleKey),
                            PrefsStore.getInstance(context).getSecureString(actionKey),
                            PrefsStore.getInstance(context).getSecureString(val),
                            PrefsStore.getInstance(context).getSecureString(imageKey),
                            PrefsStore.getInstance(context).getSecureString(downloadKey),
                            PrefsStore.getInstance(context).getSecureString(descriptionKey)));

                    // Preloads the thumbnail with no listener, so that through imageOptions it
                    // lands in the memory and disk caches before the promo is displayed.
                    ImageLoader.getInstance().loadImage(PrefsStore.getInstance(context).getSecureString(imageKey), imageOptions, null);

			} else {

                    // Package-name entries are dropped when that package is already installed;
                    // passing false reuses the cached package list instead of querying
                    // PackageManager each time.
                    if (!getInstalledPackages(context, false).contains(PrefsStore.getInstance(context).getSecureString(val))) {

                    PrefsStore.getInstance(context).getSecureString(bigImageKey);
                    PrefsStore.getInstance(context).getSecureString(locationKey);
                    PrefsStore.getInstance(context).getSecureString(carrierKey);
                    globalPromos.add(new PromoItem(PrefsStore.getInstance(context).getSecureString(titleKey),
                            PrefsStore.getInstance(context).getSecureString(actionKey),
                            "market://details?id=" + PrefsStore.getInstance(context).getSecureString(val),
                            PrefsStore.getInstance(context).getSecureString(imageKey),
                            PrefsStore.getInstance(context).getSecureString(downloadKey),
                            PrefsStore.getInstance(context).getSecureString(descriptionKey)));
                    ImageLoader.getInstance().loadImage(PrefsStore.getInstance(context).getSecureString(imageKey), imageOptions, null);
			}
            }
        }
        } else {
            // Offline fallback: bundled promos are used only when there is no connection,
            // presumably because remote thumbnails cannot be fetched then.
            if(!isNetworkAvailable(context)){

                String jsonString = readOfflinePromoJson(context);
                // readOfflinePromoJson returns "" when the asset cannot be read, which skips
                // parsing entirely.
                if(jsonString.length()>0) {
                    // Any JSON error ends parsing silently while keeping items already added; if
                    // the third entry lacks "packagename", the first two stay in the list.
                    try {
                        JSONObject obj = new JSONObject(jsonString);
                        JSONArray array = obj.getJSONArray("apps");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject objects = array.getJSONObject(i);
                            String appname = objects.getString("appname");
                            String packagename = objects.getString("packagename");
                            globalPromos.add(new PromoItem(appname,
                                    "",
                                    "market://details?id=" + packagename,
                                    "assets://apps/" + packagename + ".png",
                                    "",
                                    ""
                            ));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

	}

	/**
	 * Same flow as loadGlobalPromos, but driven by CROSS_PROMO_COUNT and the "promo_" key family,
	 * filling crossPromos instead.
	 */
	public static void loadCrossPromos(Context context) {
		crossPromos.clear();

		final int promoCount = PrefsStore.getInstance(context).getInt("CROSS_PROMO_COUNT");

        if(promoCount > 0) {
            int k = 0;
            while(k < promoCount) {
                k++;
                String val = "promo_value_" + (k);
                String imageKey = "promo_img_" + k;
                String bigImageKey = "promo_big_img_" + k;
                String titleKey = "promo_title_" + k;
                String actionKey = "promo_action_" + k;
                String downloadKey = "promo_download_" + k;
                String descriptionKey = "promo_desc_" + k;
                String locationKey = "promo_location_" + k;
                String carrierKey = "promo_carrier_" + k;
                // Debug logging only; each line re-reads preferences, and the first
                // getInstalledPackages call here may be the one that fills the package cache.
                Log.d("crossCheck", "onLoadPublisherPromoList: promo value" + PrefsStore.getInstance(context).getSecureString(val));
                Log.d("crossCheck", "onLoadPublisherPromoList: else value: " + getInstalledPackages(context, false));
                Log.d("crossCheck", "onLoadPublisherPromoList: else  contain value: " + PrefsStore.getInstance(context).getSecureString(val));
                Log.d("crossCheck", "onLoadPublisherPromoList: check true or false: " + !getInstalledPackages(context, false).contains(PrefsStore.getInstance(context).getSecureString(val)));
                // The same URL-versus-package rule as the global list applies: "http" values are
                // kept as links, others become market URIs.
                if (PrefsStore.getInstance(context).getSecureString(val).contains("http")) {
                    Log.d("crossCheck", "onLoadPublisherPromoList: if called");
                    PrefsStore.getInstance(context).getSecureString(bigImageKey);
                    PrefsStore.getInstance(context).getSecureString(locationKey);
                    PrefsStore.getInstance(context).getSecureString(carrierKey);
                    crossPromos.add(new PromoItem(PrefsStore.getInstance(context).getSecureString(titleKey),
                            PrefsStore.getInstance(context).getSecureString(actionKey),
                            PrefsStore.getInstance(context).getSecureString(val),
                            PrefsStore.getInstance(context).getSecureString(imageKey),
                            PrefsStore.getInstance(context).getSecureString(downloadKey),
                            PrefsStore.getInstance(context).getSecureString(descriptionKey)));

                    ImageLoader.getInstance().loadImage(PrefsStore.getInstance(context).getSecureString(imageKey), imageOptions, null);

			} else {

                    // Installed apps are skipped so only packages the user lacks are promoted.
                    if (!getInstalledPackages(context, false).contains(PrefsStore.getInstance(context).getSecureString(val))) {
                        Log.d("crossCheck", "onLoadPublisherPromoList: else called");
                    PrefsStore.getInstance(context).getSecureString(bigImageKey);
                    PrefsStore.getInstance(context).getSecureString(locationKey);
                    PrefsStore.getInstance(context).getSecureString(carrierKey);
                    crossPromos.add(new PromoItem(PrefsStore.getInstance(context).getSecureString(titleKey),
                            PrefsStore.getInstance(context).getSecureString(actionKey),
                            "market://details?id=" + PrefsStore.getInstance(context).getSecureString(val),
                            PrefsStore.getInstance(context).getSecureString(imageKey),
                            PrefsStore.getInstance(context).getSecureString(downloadKey),
                            PrefsStore.getInstance(context).getSecureString(descriptionKey)));
                    ImageLoader.getInstance().loadImage(PrefsStore.getInstance(context).getSecureString(imageKey), imageOptions, null);
				}
            }
        }
        } else {

            // With no stored count, the bundled JSON is used only when no connection is detected.
            if(!isNetworkAvailable(context)){

                String jsonString = readOfflinePromoJson(context);
                if(jsonString.length()>0) {
                    try {

                        JSONObject jObject = new JSONObject(jsonString);
                        JSONArray array = jObject.getJSONArray("apps");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject objects = array.getJSONObject(i);
                            String appname = objects.getString("appname");
                            String packagename = objects.getString("packagename");
                            crossPromos.add(new PromoItem(appname,
                                    "",
                                    "market://details?id=" + packagename,
                                    "assets://apps/" + packagename + ".png",
                                    "",
                                    ""
                            ));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

	}

	/**
	 * Uses the percent-encoded CR LF "%0D%0A" as the line separator so the text can be placed in a
	 * URL-encoded body; the four extra separators leave blank lines after the device details.
	 */
	public static String buildReportBody(Context context) {
		String reportBody = "";
		reportBody = buildDeviceInfo(context, "%0D%0A");
		reportBody += "%0D%0A";
		reportBody += "%0D%0A";
		reportBody += "%0D%0A";
		reportBody += "%0D%0A";
		return reportBody;
	}

	// Special diagnostics info:
	public static String buildDeviceInfo(Context context, String separator) {
		String procName = PromoUtils.getAppName(context);
		String procPkg = context.getApplicationContext().getPackageName();

		String deviceBrand = Build.BRAND;
		String deviceModel = Build.MODEL;
		String deviceTimezone = PromoUtils.getTimezoneId();
		String osVersion = Build.VERSION.RELEASE;
		final int sdkVersion = Build.VERSION.SDK_INT;

		// Fields are joined with the caller's separator; "\n" gives one "KEY : value" per line. If
		// the package lookup below fails, the string ends at OS_VERSION_SDK.
		String deviceInfo = "APP_NAME : " + procName +
				separator +
				"APP_PKG : " + procPkg +
				separator +
				"DEVICE_BRAND : " + deviceBrand +
				separator +
				"DEVICE_MODEL : " + deviceModel +
				separator +
				"DEVICE_TIMEZONE : " + deviceTimezone +
				separator +
				"OS_VERSION : " + osVersion +
				separator +
				"OS_VERSION_SDK : " + sdkVersion;

		try {
			PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
			// On API 28 and later the long version code is read through PackageInfoCompat; earlier
			// releases use the int versionCode field.
			deviceInfo += separator + "APP_VERSIONCODE:" + ((sdkVersion >= Build.VERSION_CODES.P) ? androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(packageInfo) : packageInfo.versionCode);
			deviceInfo += separator + "VERSION_NAME:" + packageInfo.versionName;
			deviceInfo += separator + "FIRST_INSTALL:" + packageInfo.firstInstallTime;
			deviceInfo += separator + "LAST_UPDATE:" + packageInfo.lastUpdateTime;
		} catch (Exception ignored) {
		}

		return deviceInfo;
	}


	/**
	 * Diagnostics Report
	 * -----------------------
	 * Nested build values and ipnetwork addresses are collected and cached in memory at the first call.
	 * We carefully handle all those data in try - catch block to avoid possible exception.
	 **/
	@SuppressWarnings("TryWithIdenticalCatches")
	public static String getDiagnosticsReport(Context context) {


		// A cached report is returned unchanged, so values such as ACTOR_CURRENT_TIME and the
		// click counters reflect the first successful call only.
		if (deviceInfoCache != null && deviceInfoCache.length() > 0) // If already calculated, return the first one as it is...
			return deviceInfoCache;


		// ***** Generate the preferred updated string content *****

		long appLongVersionCode;
		// Stays empty if the package lookup throws, so the PINFO line then shows nothing.
		String packageInfoStr = "";
		try {

			PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);

			packageInfoStr = "packageName:" + packageInfo.packageName + "\n";
			packageInfoStr += "versionName:" + packageInfo.versionName + "\n";
			packageInfoStr += "sharedUserId:" + packageInfo.sharedUserId + "\n";
			packageInfoStr += "sharedUserLabel:" + packageInfo.sharedUserLabel + "\n";
			// installLocation and baseRevisionCode are only read on the API levels these guards
			// check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				packageInfoStr += "installLocation:" + packageInfo.installLocation + "\n";
			}
			packageInfoStr += "firstInstallTime:" + packageInfo.firstInstallTime + "\n";
			packageInfoStr += "lastUpdateTime:" + packageInfo.lastUpdateTime + "\n";
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
				packageInfoStr += "baseRevisionCode:" + packageInfo.baseRevisionCode + "\n";
			}
			appLongVersionCode = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(packageInfo) : packageInfo.versionCode;

		} catch (Exception ignored) {
			// Falls back to version code 1 when package info cannot be read.
			appLongVersionCode = 1;
		}


		// If building the report throws, deviceInfoCache keeps its earlier value, which is null on
		// a first call, and that value is returned.
		try {

			// WIFI Status Ip:
			String wifiIp = "";
			try {
				// *** WIFI Ip address .. ***
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				// WifiInfo packs the first octet into the lowest byte; on little-endian hosts the
				// bytes are reversed so the first octet becomes the most significant byte before
				// conversion.
				int ipAddress = wifiInfo.getIpAddress();
				if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
					ipAddress = Integer.reverseBytes(ipAddress);
				}

				// BigInteger.toByteArray gives the minimal two's-complement form, so its length
				// can differ from 4; getByAddress then throws (an ipAddress of 0 yields one byte),
				// and wifiIp stays "".
				byte[] ipByteArray = BigInteger.valueOf(ipAddress).toByteArray();

				InetAddress wifiInetAddress = InetAddress.getByAddress(ipByteArray);
				wifiIp = wifiInetAddress.getHostAddress();
			} catch (Exception ignored) {
			}


			// Build the diagnostics string:
			deviceInfoCache = "APP.NAME : " + getAppName(context) +
					"\n" +
					"PKG : " + context.getApplicationContext().getPackageName() +
					"\n" +
					"ADCLICK.BANTYPE : " + (PrefsStore.getInstance(context).getBoolean("KEY_IMPOSE_LIFETIME_BAN_V2") == true ? "Lifetime" : "GET_DATA") +
					"\n" +
					"ADCLICK.INVALID_AD_CLICKCOUNT : " + PrefsStore.getInstance(context).getInt("KEY_TOTAL_INVALID_AD_CLICKCOUNT_V2") +
					"\n" +
					"ADCLICK.TOTAL_AD_CLICKCOUNT : " + PrefsStore.getInstance(context).getInt("KEY_LIFETIME_TOTAL_AD_CLICKCOUNT_V2") +
					"\n" +
					"ADCLICK.ACTIVE_COUNT : " + PrefsStore.getInstance(context).getInt("KEY_ACTOR_ACTIVE_COUNT_V2") +
					"\n" +
					"ADCLICK.PASSIVE_COUNT : " + PrefsStore.getInstance(context).getInt("KEY_ACTOR_PASSIVE_COUNT_V2") +
					"\n" +
					"ADCLICK.PASSIVE_COUNT : " + PrefsStore.getInstance(context).getInt("KEY_ACTOR_PASSIVE_COUNT_V2") +
					"\n" +
					"ADCLICK.ACTOR_FIRST_CLICK_TIME : " + PrefsStore.getInstance(context).prefs.getLong(PrefsStore.encryptKey("KEY_FIRST_EVER_AD_CLICKTIME_V2"), 0L) +
					"\n" +
					"ADCLICK.ACTOR_CURRENT_TIME : " + System.currentTimeMillis() +
					"\n" +


					"APP.VERSIONCODE : " + appLongVersionCode +
					"\n" +
					"APP.PINFO : " + packageInfoStr +
					"\n" +
					"DEVICE.CARRIERNAME : " + PromoUtils.getCarrierName(context) +
					"\n" +

					"DEVICE.TIMEZONE : " + PromoUtils.getTimezoneId() +
					"\n" +
					"VERSION.RELEASE : " + Build.VERSION.RELEASE + "\n" +
					"VERSION.INCREMENTAL : " + Build.VERSION.INCREMENTAL + "\n" +
					"VERSION.SDK.NUMBER : " + Build.VERSION.SDK_INT + "\n" +
					"BOARD : " + Build.BOARD + "\n" +
					"BOOTLOADER : " + Build.BOOTLOADER + "\n" +
					"BRAND : " + Build.BRAND + "\n" +
					"CPU_ABI : " + Build.CPU_ABI + "\n" +
					"CPU_ABI2 : " + Build.CPU_ABI2 + "\n" +
					"DISPLAY : " + Build.DISPLAY + "\n" +
					"FINGERPRINT : " + Build.FINGERPRINT + "\n" +
					"HARDWARE : " + Build.HARDWARE + "\n" +
					"HOST : " + Build.HOST + "\n" +
					"ID : " + Build.ID + "\n" +
					"MANUFACTURER : " + Build.MANUFACTURER + "\n" +
					"MODEL : " + Build.MODEL + "\n" +
					"PRODUCT : " + Build.PRODUCT + "\n" +
					"SERIAL : " + Build.SERIAL + "\n" +
					"TAGS : " + Build.TAGS + "\n" +
					"TIME : " + Build.TIME + "\n" +
					"TYPE : " + Build.TYPE + "\n" +
					"UNKNOWN : " + Build.UNKNOWN + "\n" +
					"USER : " + Build.USER + "\n" +

					"MAC_WLAN : " + PromoUtils.getMacAddress("wlan0") + "\n" +
					"MAC_ETH : " + PromoUtils.getMacAddress("eth0") + "\n" +
					"IP_WIFI : " + wifiIp + "\n" +
					"IPV4 : " + PromoUtils.getIpAddress(true) +
					"\n" +
					"IPV6 : " + PromoUtils.getIpAddress(false);

		} catch (Exception e) {
		}

		// Returns the cached report, which can be null if building it failed on the first call.
		return deviceInfoCache;
	}


	/**
	 * Sizes the buffer from available() and fills it with one read, then decodes it as UTF-8; any
	 * IOException, including a missing asset, yields the empty string that callers test with
	 * length().
	 */
	public static String readOfflinePromoJson(Context context) {
		String json = null;
		try {
			InputStream is = context.getAssets().open("apps/offline_promo.json");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			json = "";
		}
		return json;
	}

	/**
	 * Returns true when an active network exists. On API 23 and later it checks the active
	 * network's transports: no active network or null capabilities gives false, Wi-Fi returns at
	 * once, and cellular or Ethernet set flags. Older releases rely on NetworkInfo.isConnected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		boolean haveConnectedEthernet = false;
		try {

			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (connectivityManager.getActiveNetwork() != null) {
					NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
					if (capabilities == null)
						return false;
					else {
						if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)){
							// haveConnectedWifi is still false at this point, so a Wi-Fi transport
							// makes the method return true.
							return !haveConnectedWifi;

						}
						/*
					this line is for checking whether the app is able to connect using WIFI
					 */
						if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
							haveConnectedMobile= true;
						}
						/*
					this line is for checking whether the app is ABLE to connect using MOBILE DATA
					 */
						if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
							haveConnectedEthernet = true;
						}
						/*
					this line is for checking whether the app is ABLE to connect using ETHERNET
					 */
					}
				} else
					return false;

			} else {
				NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
				if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
					return true;
			}
			// Reached on API 23 and later when the transport is not Wi-Fi; true if cellular or
			// Ethernet was seen.
			return (haveConnectedWifi || haveConnectedMobile || haveConnectedEthernet);
		} catch (Exception e) {
			Log.e("Network Avail Error", e.getMessage());
		}
		// After an exception, the result is whatever flags were set before it, false if none.
		return haveConnectedWifi || haveConnectedMobile || haveConnectedEthernet;
	}




	/**
	 * Caps used by getMixedPromos once the combined promo count exceeds 12: at most 6 global
	 * items, with cross items filling the rest up to 12.
	 */
	final private static int MAX_PROMO_ITEM_COUNT=  12;
	final private static int MAX_GLOBAL_PROMO_ITEM_COUNT = 6;
	/**
	 * Filled once from both lists on the first getMixedPromos call that finds them non-empty; only
	 * its size is used to choose between the two branches.
	 */
	public static final ArrayList appPromoCache = new ArrayList();

	/**
	 * Returns a new list of cloned items on every call, so callers may reorder or change them
	 * without affecting the shared static lists.
	 */
	public static ArrayList<PromoItem> getMixedPromos(final Context context) {

		if(appPromoCache.size() == 0) {
			final ArrayList mixedItems = new ArrayList();
			mixedItems.addAll(getGlobalPromos(context));
			mixedItems.addAll(getCrossPromos(context));
			appPromoCache.addAll(mixedItems);
		}

		final ArrayList factoryList = new ArrayList();

		// With 1 to 12 cached items every promo is used; otherwise the caps apply. With 8 global
		// and 10 cross (18 cached), 6 global and 6 cross are kept; with 2 global and 15 cross,
		// both global and 10 cross are kept, 12 in all.
		if(appPromoCache.size()>0 && appPromoCache.size() <= MAX_PROMO_ITEM_COUNT) {
			List globalList = new ArrayList(getGlobalPromos(context));
			Collections.shuffle(globalList);
			List ownList = new ArrayList(getCrossPromos(context));
			Collections.shuffle(ownList);
			factoryList.addAll(globalList);
			factoryList.addAll(ownList);
		} else {

			List globalList = new ArrayList(getGlobalPromos(context));
			Collections.shuffle(globalList);

			List ownList = new ArrayList(getCrossPromos(context));
			Collections.shuffle(ownList);


			// The cap is tested against the full list, but subList is taken from the shuffled
			// copy, so a random 6 are kept.
			if(getGlobalPromos(context).size() >= MAX_GLOBAL_PROMO_ITEM_COUNT)
				globalList = globalList.subList(0, (MAX_GLOBAL_PROMO_ITEM_COUNT));


			// Cross items are trimmed only when there are enough of them to fill the remaining
			// slots; fewer are kept whole.
			if((MAX_PROMO_ITEM_COUNT - globalList.size()) > 0) {
				// If Other Items More than Required Count
				if (getCrossPromos(context).size() >= MAX_PROMO_ITEM_COUNT - globalList.size()) {
					ownList = ownList.subList(0, (MAX_PROMO_ITEM_COUNT - globalList.size()));
				}
			}


			factoryList.addAll(globalList);
			factoryList.addAll(ownList);
		}


		// Any exception while cloning ends the loop after printing it, leaving only the items
		// cloned so far.
		final ArrayList<PromoItem> newPromoItems = new ArrayList<>();
		try {
			for (PromoItem item : ((ArrayList<PromoItem>) factoryList)) {
				newPromoItems.add((PromoItem) item.clone());
			}
		} catch (Exception ex) { ex.printStackTrace();}


        // Global items were appended before cross items, so this final shuffle interleaves the two
        // groups.
        Collections.shuffle(newPromoItems);
		return newPromoItems;
	}


	/**
	 * Finds the interface whose name matches case-insensitively and formats its hardware address;
	 * an interface without one gives "", and no match or any error gives the constant below.
	 */
	public static String getMacAddress(String interfaceName) {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface networkInterface : interfaces) {
				if (networkInterface.getName().equalsIgnoreCase(interfaceName)) {
					byte[] mac = networkInterface.getHardwareAddress();
					if (mac == null)
						return "";
					StringBuilder buf = new StringBuilder();
					// Formatter treats a negative byte as unsigned, so (byte) -1 prints "FF"; each
					// byte becomes two uppercase hex digits and a colon.
					for (byte aMac : mac) buf.append(String.format("%02X:", aMac));
					// Removes the trailing colon left by the loop.
					if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
					return buf.toString();
				}
			}
		} catch (Exception ex) { }
		return "02:00:00:00:00:00";
	}


	/**
	 * Returns the first non-loopback address of the requested family, in the order the interfaces
	 * and addresses enumerate, or "" if none is found or enumeration throws.
	 */
	public static String getIpAddress(boolean useIpv4) {

		try {
			for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements(); ) {
				NetworkInterface networkInterface = interfaces.nextElement();
				for (Enumeration<InetAddress> addresses = networkInterface.getInetAddresses(); addresses.hasMoreElements(); ) {
					InetAddress inetAddress = addresses.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String hostAddress = inetAddress.getHostAddress();
						// A colon appears only in IPv6 text forms, so its absence marks an IPv4
						// address.
						boolean isIpv4Address = hostAddress.indexOf(':') < 0;

						if (useIpv4) {
							if (isIpv4Address)
								return hostAddress;
						} else {
							if (!isIpv4Address) {
								// Text from '%' onward names the scope interface; it is cut off
								// and the rest is uppercased.
								int delim = hostAddress.indexOf('%'); // drop ip6 zone suffix
								return delim < 0 ? hostAddress.toUpperCase() : hostAddress.substring(0, delim).toUpperCase();
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		} // for now eat exceptions

		return "";
	}

	/**
	 * Reads the app_name string resource through the application context, so the name does not
	 * depend on the caller's context.
	 */
	public static String getAppName(Context context) {
		String appName = context.getApplicationContext().getResources().getString(R.string.app_name);


		return appName;
	}

	/**
	 * Cached after the first call; each run of characters other than letters and digits becomes
	 * one underscore, so "Foo Bar!" becomes "Foo_Bar_".
	 */
	public static String getBrand() {
		if (deviceBrand != null && deviceBrand.length() > 0)
			return deviceBrand;

		deviceBrand = "nobrand";
		deviceBrand = android.os.Build.BRAND;
		deviceBrand = deviceBrand.replaceAll("[^a-zA-Z0-9]+", "_");

		return deviceBrand;
	}

	/**
	 * "nocarrier" is used when there is no TelephonyManager, the operator name is empty, or an
	 * error occurs; since that default is non-empty it is cached too, so later calls return it
	 * without querying again.
	 */
	public static String getCarrierName(Context context) {
		if (carrierName != null && carrierName.length() > 0)
			return carrierName;

		carrierName = "nocarrier";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				carrierName = telephonyManager.getNetworkOperatorName();
				if (carrierName != null && carrierName.length() > 0) {
					carrierName = carrierName.replaceAll("[^a-zA-Z0-9]+", "_");
				} else {
					carrierName = "nocarrier";
				}
			}
		} catch (Exception ignored) {
		}
		return carrierName;
	}

	public static String getOsVersion() {
		if (osVersion != null && osVersion.length() > 0)
			return osVersion;

		osVersion = "0.0";
		osVersion = android.os.Build.VERSION.RELEASE;
		// Dots are kept while other runs of symbols become one underscore: "8.1.0" stays unchanged
		// and "7.1 beta" becomes "7.1_beta".
		osVersion = osVersion.replaceAll("[^.a-zA-Z0-9]+", "_");

		return osVersion;
	}

	/**
	 * Loads whenever the list is empty, so when no promos are available every call re-reads
	 * preferences and may parse the asset again.
	 */
	public static ArrayList getCrossPromos(Context context) {
		if (crossPromos.size() <= 0)
			loadCrossPromos(context);
		return crossPromos;
	}

	public static ArrayList getGlobalPromos(Context context) {
		if (globalPromos.size() <= 0)
			loadGlobalPromos(context);
		return globalPromos;
	}


	/**
	 * Slashes and other symbols become underscores, so "America/New_York" is cached as
	 * "America_New_York"; "notimezone" remains if reading the default zone fails.
	 */
	public static String getTimezoneId() {
		if (timezoneId != null && timezoneId.length() > 0)
			return timezoneId;

		timezoneId = "notimezone";

		try {
			timezoneId = (TimeZone.getDefault()).getID();

			timezoneId = timezoneId.replaceAll("[^a-zA-Z0-9]+", "_");
		} catch (Exception ignored) {
		}

		return timezoneId;
	}



	public static final SecureRandom random;
	static {
		random = new SecureRandom();

	}

	public PromoUtils() {}



	/**
	 * Package names cached by getInstalledPackages and returned as the same list on each call.
	 */
	public static final ArrayList<String> installedPackages = new  ArrayList();
	public static ArrayList getInstalledPackages(final Context context, boolean refresh) {
		try {
			// Passing refresh=true empties the cache so the next step queries PackageManager
			// again.
			if(refresh)
				installedPackages.clear();

			// The cache counts as filled only when it holds more than one name; an empty or
			// one-entry list leads to a new query.
			if(installedPackages.size()>1)
				return installedPackages;

			PackageManager packageManager = context.getPackageManager();
			List<ApplicationInfo> appsList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
			for (ApplicationInfo appInfo : appsList) {
				installedPackages.add(appInfo.packageName);
			}
		} catch (Exception ex) {
		}
		return installedPackages;
	}

}
