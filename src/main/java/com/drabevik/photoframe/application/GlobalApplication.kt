package com.drabevik.photoframe.application

import android.app.Application
import app.promo.PrefsStore
import com.google.gson.Gson
import notify.CacheStore

/** The application: one instance, reachable as `GlobalApplication.instance` from Java and Kotlin alike. */
class GlobalApplication : Application() {

    val gson = Gson()

    lateinit var preferences: PrefsStore

    val cacheStore by lazy { CacheStore(this) }

    fun getFrameConfig() = cacheStore

    override fun onCreate() {
        super.onCreate()
        instance = this
        preferences = PrefsStore.getInstance(this)
    }

    companion object {
        lateinit var instance: GlobalApplication
    }
}
