package com.dalnezo.app.android.core

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.WorkManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import unnamed.ActivityUtils

/**
 * Sets up WorkManager manually with Hilt's worker factory, so that workers can receive injected
 * dependencies.
 */
class WorkManagerInitializer : Initializer<WorkManager> {

    override fun create(context: Context): WorkManager {
        val workManagerConfiguration = Configuration.Builder().apply {
            setWorkerFactory(
                ActivityUtils.getEntryPoint(
                    context.applicationContext,
                    WorkManagerEntryPoint::class.java
                ).getWorkerFactory())
            // Only INFO-level WorkManager logs and higher are emitted.
            setMinimumLoggingLevel(Log.INFO)
        }.build()
        // The initialize call may only happen once per process and needs the default WorkManager
        // initializer to be disabled, otherwise it throws.
        WorkManager.initialize(context, workManagerConfiguration)
        return WorkManager.getInstance(context)
    }

    /**
     * There are no prerequisites, but the Hilt singleton component has to be available when this
     * runs.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkManagerEntryPoint {
        fun getWorkerFactory(): HiltWorkerFactory
    }
}
