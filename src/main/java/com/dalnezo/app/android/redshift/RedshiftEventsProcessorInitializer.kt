package com.dalnezo.app.android.redshift

import android.content.Context
import androidx.startup.Initializer

import com.dalnezo.app.android.analytics.AnalyticsEventCollectorInitializer
import com.dalnezo.app.android.geolocation.GeoLocationServiceInitializer
import dagger.hilt.EntryPoints

import unnamed.EventDispatcher
import unnamed.RedshiftEventsProcessor

class RedshiftEventsProcessorInitializer : Initializer<RedshiftEventsProcessor> {
    /**
     * Both collaborators are initialized before create runs, so the processor never registers
     * against components that are not yet set up.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(
        AnalyticsEventCollectorInitializer::class.java,
        GeoLocationServiceInitializer::class.java
    )

    override fun create(context: Context): RedshiftEventsProcessor {
        val component = EntryPoints.get(context, RedshiftComponent::class.java)
        val redshiftEventsProcessor = component.redshiftEvents
        // Registering here means events reach the processor only after this initializer runs;
        // returning the same instance keeps the registered object and the initialized one
        // identical.
        component.eventDispatcher.register(redshiftEventsProcessor)
        return redshiftEventsProcessor
    }

    /** Entry point supplying the processor and the dispatcher it is registered with. */
    interface RedshiftComponent {
        val redshiftEvents: RedshiftEventsProcessor
        val eventDispatcher: EventDispatcher
    }
}
