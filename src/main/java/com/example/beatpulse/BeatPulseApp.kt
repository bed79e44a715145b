/*
 * Keeps the application context reachable from the companion and applies the saved language.
 * onCreate stores the context first and then runs withAppLanguage on the application itself, so
 * its resources take the saved language before any activity is created. MainActivity calls the
 * same function from attachBaseContext.
 */
package com.example.beatpulse

import android.content.Context
import android.content.res.Configuration
import com.example.beatpulse.data.PreferencesManager
import java.util.Locale

class BeatPulseApp : Hilt_BeatPulseApp() {
    override fun onCreate() {
        super.onCreate()
        // Reading appContext before this line has run throws UninitializedPropertyAccessException.
        appContext = applicationContext
        withAppLanguage(this)
    }

    companion object {
        lateinit var appContext: Context
            private set

        /**
         * [base] in the saved language (PreferencesManager.appLanguage). The application's resources
         * take it too, so the texts read through the application context follow it.
         */
        fun withAppLanguage(base: Context): Context {
            val config = Configuration(base.resources.configuration)
            config.setLocale(Locale(PreferencesManager.getInstance(base).appLanguage))
            @Suppress("DEPRECATION")
            base.applicationContext.resources.updateConfiguration(config, null)
            return base.createConfigurationContext(config)
        }
    }
}
