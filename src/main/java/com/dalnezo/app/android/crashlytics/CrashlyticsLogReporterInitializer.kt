package com.dalnezo.app.android.crashlytics

import android.content.Context
import com.dalnezo.app.android.logging.LogCollectorInitializer
import unnamed.CrashlyticsLogReporter
import unnamed.EntryPointAccess
import unnamed.StartupInitializer

class CrashlyticsLogReporterInitializer : StartupInitializer<Any> {
    /**
     * Resolves the reporter once at startup so it is alive before later logging.
     */
    override fun create(context: Context): Any =
        EntryPointAccess.get(context, LogCollectorEntryPoint::class.java).logCollector

    /**
     * Log collection must be set up before the reporter attaches to it.
     */
    override fun dependencies(): List<Class<out StartupInitializer<*>>> = listOf(LogCollectorInitializer::class.java)

    interface LogCollectorEntryPoint {
        val logCollector: CrashlyticsLogReporter
    }
}
