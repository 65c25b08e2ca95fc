package com.dalnezo.app.android

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Robolectric

/**
 * What the system does for the app at process start that Robolectric leaves out: it creates the
 * content providers that the manifest declares (androidx.startup's, which runs the initializers).
 */
object AppHost {
    fun startProviders() {
        // A new process has none of the last one's singletons; Robolectric keeps static fields
        // from test to test, so the startup runner's (which remembers what it initialized) and
        // WorkManager's are cleared here.
        clearStatic(AppInitializer::class.java, "sInstance")
        clearStatic(WorkManagerImpl::class.java, "sDelegatedInstance")
        clearStatic(WorkManagerImpl::class.java, "sDefaultInstance")
        val app = ApplicationProvider.getApplicationContext<App>()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(provider.name) as Class<ContentProvider>
            Robolectric.buildContentProvider(type).create(provider)
        }
    }

    private fun clearStatic(type: Class<*>, field: String) {
        type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
}
