package com.dalnezo.app.android.core.initializer

import android.content.Context
import androidx.work.Configuration
import dagger.hilt.EntryPoints
import unnamed.AppWorkerFactory
import unnamed.Initializer
import unnamed.WorkManager

class WorkManagerInitializer : Initializer<WorkManager> {

    /**
     * Runs after the ThreeTen initializer.
     */
    override fun dependencies() = listOf(ThreeTenInitializer::class.java)

    override fun create(context: Context): WorkManager {
        // The app's worker factory lets workers such as the event sender receive constructor
        // dependencies.
        val workManagerConfiguration = Configuration.Builder()
            .setWorkerFactory(EntryPoints.get(context, WorkManagerComponent::class.java).getWorkerFactory())
            .setMinimumLoggingLevel(android.util.Log.INFO)
            .build()

        // WorkManager must be initialized once, before any getInstance call, or the default setup
        // would be used.
        WorkManager.initialize(context, workManagerConfiguration)
        return WorkManager.getInstance(context)
    }

    interface WorkManagerComponent {

        fun getWorkerFactory(): AppWorkerFactory
    }
}
