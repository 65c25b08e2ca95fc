package com.dalnezo.app.android.core.backend.services.gallero

import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import io.gallero.sdk.c
import io.gallero.sdk.e
import unnamed.Defaults
import unnamed.Initializer
import unnamed.GalleroFeatures

class GalleroInitializer : Initializer<c> {
    override fun dependencies() = emptyList<Class<out Initializer<*>>>()

    override fun create(context: Context): c {

        // Setup runs only when e.i is false; otherwise it goes straight to building c.
        if (!e.i) {
            val defaultEngine = e()

            // The license key is written to default shared preferences before the engine is
            // configured and started below.
            PreferenceManager.getDefaultSharedPreferences(context.applicationContext as Application)
                .edit()
                .putString(
                    "GALLERO_SDK_LICENSE_KEY",
                    "YOUR_GALLERO_LICENSE_KEY"
                ).apply()

            defaultEngine.apply {
                d = true
                b = false
                a_4 = false
                c = Defaults()
                g = GalleroFeatures()
                // Called after its fields are set, so the engine starts with these settings.
                a(context.applicationContext as Application)
            }
        }
        return c(context)
    }
}
