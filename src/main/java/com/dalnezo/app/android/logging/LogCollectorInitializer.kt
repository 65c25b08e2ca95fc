package com.dalnezo.app.android.logging

import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.android.EntryPointAccessors

import unnamed.LogCollector
import unnamed.LogConfig

/**
 * Initializes the [LogCollector] at application startup.
 */
class LogCollectorInitializer : Initializer<LogCollector> {

    override fun create(context: Context): LogCollector {
        val component = EntryPointAccessors.fromApplication(context, LogCollectorComponent::class.java)

        val logCollector = component.logCollector()
        // Configuration happens before the collector is returned, so anything depending on this
        // initializer gets a configured instance.
        logCollector.configure(LogConfig.DEFAULT)
        return logCollector
    }

    /**
     * No other initializer needs to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    interface LogCollectorComponent {

        fun logCollector(): LogCollector
    }
}
