/*
 * Replays the app's start-up for each Robolectric test. It first clears the process-wide
 * singletons that an earlier test left behind. It then creates every content provider the manifest
 * lists, which includes the startup provider that runs the initializers. forgetWorkManager must
 * run before the providers, so the WorkManager initializer finds no instance set.
 */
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
    /**
     * The WorkManagers of earlier tests. Their threads outlive their test (Robolectric runs every test in one JVM) and
     * may still finish work; dropped, such a WorkManager's database is closed by the garbage collector's finalizer
     * under that work ("The database '.../androidx.work.workdb' is not open"), and the error fails whichever test runs.
     */
    private val earlierWorkManagers = mutableListOf<Any>()

    fun startProviders() {
        // A new process has none of the last one's singletons; Robolectric keeps static fields
        // from test to test, so the startup runner's (which remembers what it initialized) and
        // WorkManager's are cleared here.
        clearStatic(AppInitializer::class.java, "sInstance")
        // WorkManager can be initialized only once per instance field, so clearing it lets the
        // startup initializer set it up again for this test's app.
        forgetWorkManager()
        val app = ApplicationProvider.getApplicationContext<App>()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        // Providers are created in the order the package info lists them. orEmpty covers a
        // manifest that declares none.
        for (provider in info.providers.orEmpty()) {
            // The class is loaded from the manifest's name, so a name that is not on the test
            // classpath throws ClassNotFoundException.
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(provider.name) as Class<ContentProvider>
            Robolectric.buildContentProvider(type).create(provider)
        }
    }

    /** Clears WorkManager's instances, as a new process has none, keeping the earlier ones referenced. */
    fun forgetWorkManager() {
        for (field in listOf("sDelegatedInstance", "sDefaultInstance")) {
            // A non-null instance is added to earlierWorkManagers before its field is nulled, so
            // it stays reachable.
            WorkManagerImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.get(null)?.let { earlierWorkManagers += it }
            clearStatic(WorkManagerImpl::class.java, field)
        }
    }

    private fun clearStatic(type: Class<*>, field: String) {
        // isAccessible opens private fields. Null as the receiver addresses the static field.
        type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
}
