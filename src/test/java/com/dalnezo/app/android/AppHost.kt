package com.dalnezo.app.android

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric

/**
 * What the system does for the app at process start that Robolectric leaves out: it creates the
 * content providers that the manifest declares (androidx.startup's, which runs the initializers).
 */
object AppHost {
    fun startProviders() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(provider.name) as Class<ContentProvider>
            Robolectric.buildContentProvider(type).create(provider)
        }
    }
}
