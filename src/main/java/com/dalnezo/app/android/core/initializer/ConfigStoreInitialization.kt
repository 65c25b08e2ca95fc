package com.dalnezo.app.android.core.initializer

import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.EntryPoints
import unnamed.ConfigStore

class ConfigStoreInitialization : Initializer<Unit> {
    /**
     * Runs after ThreeTenInitializer, so date-time support is ready before the store is built.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(ThreeTenInitializer::class.java)

    /**
     * Nothing is returned; the store is only reached for its creation side effect.
     */
    override fun create(context: Context) {
        val entryPoint = EntryPoints.get(context, ConfigStoreEntryPoint::class.java)
        // Reading the store forces its creation at startup.
        entryPoint.configStore
    }

    interface ConfigStoreEntryPoint {
        val configStore: ConfigStore
    }
}
