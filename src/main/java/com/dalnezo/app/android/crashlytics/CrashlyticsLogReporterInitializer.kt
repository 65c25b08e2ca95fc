package com.dalnezo.app.android.crashlytics

import android.content.Context
import androidx.startup.Initializer
import com.dalnezo.app.android.logging.LogCollectorInitializer
import dagger.hilt.EntryPoints
import unnamed.CrashlyticsLogReporter

class CrashlyticsLogReporterInitializer : Initializer<Any> {
    /**
     * Resolves the reporter once at startup so it is alive before later logging.
     */
    override fun create(context: Context): Any =
        EntryPoints.get(context, LogCollectorEntryPoint::class.java).logCollector

    /**
     * Log collection must be set up before the reporter attaches to it.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(LogCollectorInitializer::class.java)

    interface LogCollectorEntryPoint {
        val logCollector: CrashlyticsLogReporter
    }
}
