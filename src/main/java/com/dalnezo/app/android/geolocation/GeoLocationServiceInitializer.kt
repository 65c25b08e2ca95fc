package com.dalnezo.app.android.geolocation

import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.android.EntryPointAccessors

import unnamed.GeoLocationService

class GeoLocationServiceInitializer : Initializer<GeoLocationService> {

    override fun create(context: Context): GeoLocationService {
        // The service comes from the application-level component rather than being constructed
        // here, so it is shared with other injection sites.
        val component = EntryPointAccessors.fromApplication(context, GeoLocationServiceComponent::class.java)
        return component.geoLocationService()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    /**
     * Entry point used to reach the application component from this initializer.
     */
    interface GeoLocationServiceComponent {

        fun geoLocationService(): GeoLocationService
    }
}
