package com.example.beatpulse

import android.content.Context

class BeatPulseApp : Hilt_BeatPulseApp() {
    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    companion object {
        lateinit var appContext: Context
            private set
    }
}
