package com.drabevik.photoframe.application

import android.app.Application
import app.ads.AdSdkInitializer
import app.ads.ClickCounter
import app.ads.InterstitialAdManager
import app.promo.PrefsStore
import com.google.gson.Gson
import notify.CacheStore

/** The application: one instance, reachable as `GlobalApplication.instance` from Java and Kotlin alike. */
class GlobalApplication : Application() {

    val gson = Gson()

    lateinit var preferences: PrefsStore

    /** Counts clicks toward the next interstitial (see registerClick). */
    lateinit var clickCounter: ClickCounter

    /** The interstitial shown after enough clicks, and the one shown when it is not loaded. */
    lateinit var interstitialAdManager: InterstitialAdManager
    lateinit var backupAdManager: InterstitialAdManager

    val cacheStore by lazy { CacheStore(this) }

    fun getFrameConfig() = cacheStore

    override fun onCreate() {
        super.onCreate()
        instance = this
        preferences = PrefsStore.getInstance(this)
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this))
        AdSdkInitializer.getInstance().initialize(this)
        clickCounter = ClickCounter(preferences)
        interstitialAdManager = InterstitialAdManager(this).apply { createInterstitial(); loadInterstitial() }
        backupAdManager = InterstitialAdManager(this).apply { createInterstitial(); loadInterstitial() }
    }

    fun registerClick() = clickCounter.registerClick()

    /** Opening an editor menu counts as a click. */
    fun onMenuOpened() = registerClick()

    companion object {
        lateinit var instance: GlobalApplication
    }
}
