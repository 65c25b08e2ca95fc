package com.dalnezo.app.android.core.initializer

import android.content.Context
import dagger.hilt.EntryPoints
import unnamed.DatadogConfiguration
import unnamed.DatadogTree
import unnamed.Initializer
import unnamed.Timber

class DatadogInitializer : Initializer<Unit> {

    /**
     * Runs after the Timber initializer so a tree can be planted.
     */
    override fun dependencies() = listOf(TimberInitializer::class.java)

    override fun create(context: Context) {
        val datadogConfiguration = (EntryPoints.get(context, DatadogComponent::class.java) as DatadogComponent).getDatadogConfiguration()
        // Adds a Datadog tree so Timber logs also reach Datadog.
        Timber.plant(DatadogTree(datadogConfiguration))
    }

    interface DatadogComponent {

        fun getDatadogConfiguration(): DatadogConfiguration
    }
}
