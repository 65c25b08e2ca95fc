/*
 * Checks that a simulated start runs the initializers. After AppHost starts the providers,
 * WorkManager must be configured with the WorkerFactory that the app's component hands out.
 */
package com.dalnezo.app.android

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import dagger.hilt.EntryPoints
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.WorkerFactoryProvider

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartsWithItsComponentAndInitializers() {
        AppHost.startProviders()
        val app = ApplicationProvider.getApplicationContext<App>()
        // The startup provider has run the initializers: WorkManager is set up with the app's factory.
        val workManager = WorkManager.getInstance(app)
        val factory = EntryPoints.get(app, WorkerFactoryProvider::class.java).workerFactory()
        // assertSame requires the very same factory instance, not an equal one.
        assertSame(factory, workManager.configuration.workerFactory)
    }
}
