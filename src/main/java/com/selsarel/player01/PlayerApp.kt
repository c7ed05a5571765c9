package com.selsarel.player01

import android.app.Application
import app.iptv.activation.CrashHandler

class PlayerApp : Application() {
    override fun onCreate() {
        super.onCreate()
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this, Thread.getDefaultUncaughtExceptionHandler()))
    }
}
