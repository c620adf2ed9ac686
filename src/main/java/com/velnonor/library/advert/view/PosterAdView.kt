/*
 * Hosts one ad slot. On construction it inflates native_ad_holder and reads the priority, banner
 * type and layout type from XML, plus the banner and native ad unit ids from string resources.
 * loadAdByPriority then picks a single ad path: the shared NativeAdManager, a banner or native
 * AdLoader, or cross promotion. It runs once after inflation and again on each setAdListener call,
 * so the priority and app-open setters only take effect on the next load. Whatever path is chosen,
 * being offline also adds cross promotion into this same view.
 */
package com.velnonor.library.advert.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.ads.AdEventListener
import app.ads.AdLoader
import app.ads.NativeAdManager
import app.promo.CrossPromoManager
import app.promo.PromoUtils
import com.ertapps.screenshot_maker.R
import com.google.firebase.analytics.FirebaseAnalytics
import listeners.PosterAdEventListener

class PosterAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    // --- Fields ---
    var currentContext: Context? = context
    /**
     * Chooses the branch in loadAdByPriority. The XML default of -1 matches no branch, so such a
     * view loads nothing unless it is offline.
     */
    private var adPriority: Int = 0
    private val bannerType: Int
    private val layoutType: Int
    /**
     * Resolved in init and left null if the resource lookup throws. Each use passes it through
     * orEmpty.
     */
    private var bannerAdId: String? = null
    private var nativeAdId: String? = null
    private lateinit var adFrameLayout: FrameLayout
    var adProgress: ProgressBar? = null
    /**
     * Holds the loader for priorities 0 and 2 and for other positive priorities. The priority-1
     * path and the fallbacks use a local loader instead.
     */
    private var adLoader: AdLoader? = null
    private var recyclerAdManager: NativeAdManager? = null
    var crossPromotion: CrossPromoManager? = null
    @JvmField var callback: LoadedCallback? = null
    /**
     * When true, priority 0 loads nothing. Priority 1 skips its own branch and reaches the
     * adPriority > 0 branch, which calls loadCustom.
     */
    private var isAppOpen: Boolean = false

    // Listener to handle ad events
    private var adListener: AdEventListener = PosterAdEventListener(this)

    // --- Setter for Ad Listener ---
    fun setAdListener(adListener: AdEventListener) {
        // Setting a listener also starts a new load, so each call creates another AdLoader wired
        // to the new listener.
        this.adListener = adListener
        loadAdByPriority()
    }

    fun setAdPriority(adPriority: Int) {
        this.adPriority = adPriority
    }

    fun setAppOpenAd(adOpen: Boolean) {
        Log.d("IsVisible", "setAppOpenAd: $adOpen")
        this.isAppOpen = adOpen
    }

    // --- View Lifecycle ---
    override fun onFinishInflate() {
        super.onFinishInflate()
        Log.d("PosterAdView", "onFinishInflate: called")

        // These ids come from the children of native_ad_holder, which init inflated into this
        // view.
        adProgress = findViewById(R.id.adProgress)
        adFrameLayout = findViewById(R.id.adFrameLayout)!!
        Log.d("nativeads", "onFinishInflate: called $layoutType")
        loadAdByPriority()
    }


    // --- Ad Loading Logic ---
    fun loadAdByPriority() {
        // Example: adPriority 1 with isAppOpen false lands here. adPriority 1 with isAppOpen true
        // falls through to the final branch.
        if (adPriority == 1 && !isAppOpen) {
            val adLoader = AdLoader(context)
            adLoader.configure(bannerAdId.orEmpty(), bannerType, adListener)
            adLoader.setContainer(this)

            // The singleton is created by the first view that needs it, using that view's native
            // id. Later views reuse it even if their own id differs.
            if (NativeAdManager.instance == null) {
                NativeAdManager.instance = NativeAdManager(context.applicationContext, nativeAdId.orEmpty())
            }
            recyclerAdManager = NativeAdManager.instance
            recyclerAdManager?.setAdCallbacks(adLoader, adListener, "recycler")
            recyclerAdManager?.showNativeAd(layoutType, this, this)
        } else if (adPriority == 2) {
            adLoader =
                AdLoader(context).apply {
                    setContainer(this@PosterAdView)
                }
            adLoader?.configure("", bannerType, adListener)
            // The native slot is added only when the native id resolved. Otherwise just the banner
            // configuration is loaded.
            nativeAdId?.let {
                adLoader?.setNative(
                    adType = 2,
                    container = this@PosterAdView,
                    slot = 5,
                    adListener = adListener,
                    id = it
                )
            }
            adLoader?.load("recyclerBanner")
        } else if (adPriority == 3) {
            loadCrossPromotion(this)
        } else if (adPriority == 0 && !isAppOpen) {
            adLoader =
                AdLoader(context).apply {
                    setContainer(this@PosterAdView)
                }
            adLoader?.configure(bannerAdId.orEmpty(), bannerType, adListener)
            adLoader?.load("")
        } else if (adPriority > 0) {
            adLoader =
                AdLoader(context).apply {
                    setContainer(this@PosterAdView)
                }
            adLoader?.configure(bannerAdId.orEmpty(), bannerType, adListener)
            adLoader?.loadCustom("")
        }

        // This check runs after every branch. When offline, cross promotion is shown as well, so
        // priority 3 calls loadCrossPromotion twice.
        if (currentContext != null) {
            Log.d("nativeads", "mCurrentContext is not null")
            if (!PromoUtils.isNetworkAvailable(currentContext!!)) {
                Log.d("nativeads", "onCreateDialog: native called")
                loadCrossPromotion(this)
            }
        }
    }

    /**
     * Fills the given view with mixed promo apps in a single-column custom_banner2 layout. If any
     * step throws, it falls back to the same NativeAdManager path that priority 1 uses.
     */
    fun loadCrossPromotion(view: FrameLayout) {
        val currentContext = this.currentContext
        Log.d("nativeads", "loadCrossPromotion: inside load cross promo")
        try {
            crossPromotion?.setLayoutResId(R.layout.custom_banner2)
            crossPromotion?.setHolder(view)
            crossPromotion?.setSpanCount(1)
            crossPromotion?.setHiddenVisibility(GONE)
            // currentContext may be null here. Only the analytics call below is guarded against
            // that.
            val apps = PromoUtils.getMixedPromos(currentContext)
            crossPromotion?.setPromoApps(apps)
            crossPromotion?.showPromo(currentContext)

            // A failure while logging the event also triggers the native fallback, even though the
            // promo has already been shown.
            try {
                val appCount: String = apps.size.toString()
                val bundle: Bundle = Bundle()
                bundle.putString("nativeads", appCount)
                if (currentContext != null) {
                    FirebaseAnalytics.getInstance(currentContext).logEvent("CROSS_PROMO", bundle)
                }
            }catch (e: Exception){
                val adLoader = AdLoader(context)
                adLoader.configure(bannerAdId.orEmpty(), bannerType, adListener)
                adLoader.setContainer(this)

                if (NativeAdManager.instance == null) {
                    NativeAdManager.instance = NativeAdManager(context.applicationContext, nativeAdId.orEmpty())
                }
                recyclerAdManager = NativeAdManager.instance
                recyclerAdManager?.setAdCallbacks(adLoader, adListener, "recycler")
                recyclerAdManager?.showNativeAd(layoutType, this, this)
            }


        } catch (e: Exception) {
            val adLoader = AdLoader(context)
            adLoader.configure(bannerAdId.orEmpty(), bannerType, adListener)
            adLoader.setContainer(this)

            if (NativeAdManager.instance == null) {
                NativeAdManager.instance = NativeAdManager(context.applicationContext, nativeAdId.orEmpty())
            }
            recyclerAdManager = NativeAdManager.instance
            recyclerAdManager?.setAdCallbacks(adLoader, adListener, "recycler")
            recyclerAdManager?.showNativeAd(layoutType, this, this)
            e.printStackTrace()
        }
    }

    /**
     * Nothing in this class calls onAdReady, so it is invoked only by code that reads the public
     * callback field.
     */
    interface LoadedCallback {
        fun onAdReady()
    }

    // --- XML Attribute Parsing and Initialization ---
    init {
        // The TypedArray must be recycled, which is why the finally block follows. bannerType and
        // layoutType are vals, so they can only be assigned here.
        val attributes =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.PosterAdView,
                0,
                0
            )
        try {
            adPriority = attributes.getInteger(R.styleable.PosterAdView_adPriority, -1)
            bannerType = attributes.getInteger(R.styleable.PosterAdView_bannerType, 0)
            layoutType = attributes.getInteger(R.styleable.PosterAdView_layoutType, 0)
        } finally {
            attributes.recycle()
        }

        //retrieve ids from strings
        try {
            // getIdentifier returns 0 when the name is missing, and getString then throws
            // Resources.NotFoundException, which is caught here.
            bannerAdId =
                context.applicationContext.getString(
                    context.applicationContext.resources.getIdentifier(
                        "admob_banner_id",
                        "string",
                        context.applicationContext.packageName
                    )
                )
        } catch (ignored: Exception) {
        }
        try {
            nativeAdId =
                context.applicationContext.getString(
                    context.applicationContext.resources.getIdentifier(
                        "admob_native_ad_id",
                        "string",
                        context.applicationContext.packageName
                    )
                )
        } catch (ignored: Exception) {
        }

        // Created before onFinishInflate, so loadCrossPromotion normally finds it set.
        crossPromotion = CrossPromoManager()

        val inflater: LayoutInflater =
            getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the root attaches the inflated children directly to this view.
        inflater.inflate(R.layout.native_ad_holder, this)
        this.currentContext = context

    }
}
