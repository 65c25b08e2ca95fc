package com.dalnezo.app.android.geolocation

import android.content.Context

import unnamed.ComponentEntryPoints
import unnamed.GeoLocationService
import unnamed.StartupInitializer

class GeoLocationServiceInitializer : StartupInitializer<GeoLocationService> {

    override fun create(context: Context): GeoLocationService {
        // The service comes from the application-level component rather than being constructed
        // here, so it is shared with other injection sites.
        val component = ComponentEntryPoints.fromApplication(context, GeoLocationServiceComponent::class.java)
        return component.geoLocationService()
    }

    override fun dependencies(): List<Class<out StartupInitializer<*>>> {
        return emptyList()
    }

    /**
     * Entry point used to reach the application component from this initializer.
     */
    interface GeoLocationServiceComponent {

        fun geoLocationService(): GeoLocationService
    }
}
