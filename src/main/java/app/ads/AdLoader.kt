package app.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.ads.size.AdSizeResolver
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

/**
 * Loads one ad slot into its container: the native ad set by [setNative] (through the shared
 * [NativeAdManager], so a failure falls back to cross-promotion), otherwise a banner sized by
 * [AdSizeResolver]. A failed load is retried by [AdReloadRunnable] while [retriesLeft] allows.
 */
class AdLoader(val context: Context) {
    @JvmField var retriesLeft = 3
    @JvmField var loadTarget: ViewGroup? = null
    private var adUnitId = ""
    private var bannerType = 0
    private var listener: AdEventListener? = null
    private var nativeType = 0
    private var nativeListener: AdEventListener? = null
    private var nativeId: String? = null
    private var withNative = false
    private var adView: AdView? = null

    fun configure(adUnitId: String, bannerType: Int, listener: AdEventListener) {
        this.adUnitId = adUnitId
        this.bannerType = bannerType
        this.listener = listener
    }

    fun setContainer(container: ViewGroup) {
        loadTarget = container
    }

    /** [slot] places the ad in a list; a single container has one place, so it is not used here. */
    fun setNative(adType: Int, container: ViewGroup, slot: Int, adListener: AdEventListener, id: String) {
        nativeType = adType
        loadTarget = container
        nativeListener = adListener
        nativeId = id
    }

    /** Loads the native ad when one is set, else the banner. */
    fun load(type: String) {
        withNative = nativeId != null
        loadAd(loadTarget, type)
    }

    /** Loads the banner alone. */
    fun loadCustom(type: String) {
        withNative = false
        loadAd(loadTarget, type)
    }

    fun loadAd(container: ViewGroup?, type: String) {
        if (container == null) return
        val id = nativeId
        if (withNative && id != null) {
            val manager = NativeAdManager.instance ?: NativeAdManager(context.applicationContext, id)
            NativeAdManager.instance = manager
            manager.setAdCallbacks(this, nativeListener, type)
            manager.showNativeAd(nativeType, container, container)
            return
        }
        adView?.let { container.removeView(it) }
        val banner = AdView(context)
        banner.setAdSize(AdSizeResolver(context, bannerType).resolveAdSize())
        banner.setAdUnitId(adUnitId)
        banner.setAdListener(object : AdListener() {
            override fun onAdLoaded() { listener?.onAdLoaded() }
            override fun onAdFailedToLoad(errorCode: Int) {
                listener?.onAdFailedToLoad(errorCode)
                onLoadFailed(type)
            }
            override fun onAdClicked() { listener?.onAdClicked() }
            override fun onAdOpened() { listener?.onAdOpened() }
            override fun onAdClosed() { listener?.onAdClosed() }
            override fun onAdImpression() { listener?.onAdImpression() }
        })
        adView = banner
        container.addView(banner)
        banner.loadAd(AdRequest.Builder().build())
    }

    /** Schedules a reload of [type] after [RELOAD_DELAY_MS]. */
    fun onLoadFailed(type: String) {
        Handler(Looper.getMainLooper()).postDelayed(AdReloadRunnable(this, type), RELOAD_DELAY_MS)
    }

    companion object {
        const val RELOAD_DELAY_MS = 30_000L
    }
}
