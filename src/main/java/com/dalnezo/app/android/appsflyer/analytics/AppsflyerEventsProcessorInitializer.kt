package com.dalnezo.app.android.appsflyer.analytics

import android.content.Context
import com.dalnezo.app.android.analytics.AnalyticsEventCollectorInitializer
import unnamed.AnalyticsEventCollector
import unnamed.AppsflyerListener
import unnamed.AppsflyerTracker
import unnamed.EntryPoints
import unnamed.Initializer

class AppsflyerEventsProcessorInitializer : Initializer<AppsflyerTracker> {

    /**
     * Depends on the collector initializer so registration and listener attachment find a ready
     * collector.
     */
    override fun dependencies() = listOf(AnalyticsEventCollectorInitializer::class.java)

    override fun create(context: Context): AppsflyerTracker {
        EntryPoints.get(context, Dependencies::class.java).let {
            // The tracker is registered as an event processor before being returned.
            val tracker = it.tracker.also { processor ->
                it.collector.register(processor)
            }
            // The listener is attached separately from the tracker registration; both stay
            // attached to the same collector.
            it.collector.addListener(it.listener)
            return tracker
        }
    }

    interface Dependencies {
        val collector: AnalyticsEventCollector
        val tracker: AppsflyerTracker
        val listener : AppsflyerListener
    }
}
