package com.dalnezo.app.android.aha_event

import android.content.Context
import com.dalnezo.app.android.analytics.AnalyticsEventCollectorInitializer
import unnamed.AhaMomentEventsProcessor
import unnamed.AnalyticsEventCollector
import unnamed.EntryPoints
import unnamed.Initializer

class AhaMomentEventsProcessorInitializer : Initializer<AhaMomentEventsProcessor> {

    /**
     * Runs after the collector initializer, so the collector exists before this processor is
     * registered with it.
     */
    override fun dependencies() = listOf(AnalyticsEventCollectorInitializer::class.java)

    override fun create(context: Context): AhaMomentEventsProcessor {
        EntryPoints.get(context, Dependencies::class.java).let {
            // Registers the processor with the collector before returning it, so it receives
            // events from startup on.
            return it.processor.also { processor ->
                it.collector.register(processor)
            }
        }
    }

    interface Dependencies {
        val collector: AnalyticsEventCollector
        val processor: AhaMomentEventsProcessor
    }
}
