package com.drabevik.photoframe.application

import android.app.Application
import com.google.gson.Gson

/** The application: one instance, reachable as `GlobalApplication.instance` from Java and Kotlin alike. */
class GlobalApplication : Application() {

    val gson = Gson()

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: GlobalApplication
    }
}
