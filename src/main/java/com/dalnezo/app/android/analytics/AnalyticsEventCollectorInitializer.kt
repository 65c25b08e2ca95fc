package com.dalnezo.app.android.analytics

import android.content.Context
import unnamed.AnalyticsEventCollector
import unnamed.EntryPoints
import unnamed.Initializer

class AnalyticsEventCollectorInitializer : Initializer<AnalyticsEventCollector> {
    /**
     * Has no initializer dependencies; other initializers list this one to get the collector
     * first.
     */
    override fun dependencies() = emptyList<Class<out Initializer<*>>>()

    override fun create(context: Context): AnalyticsEventCollector {
        // Only fetches the collector from the entry point; registering processors and listeners is
        // left to dependent initializers.
        return EntryPoints.get(context, Dependencies::class.java).collector
    }

    interface Dependencies {
        val collector: AnalyticsEventCollector
    }
}
