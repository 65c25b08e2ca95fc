/*
 * Warms up the date-time library's zone rules at startup, depending on no other initializer.
 */
package com.dalnezo.app.android.core.initializer

import android.content.Context
import org.threeten.bp.ZoneId
import unnamed.Initializer

/** Loads the time-zone rules of the date-time library once, before the initializers that use dates. */
class ThreeTenInitializer : Initializer<Unit> {

    override fun dependencies() = emptyList<Class<out Initializer<*>>>()

    override fun create(context: Context) {
        // Reading the rules forces them to load now rather than on first use.
        ZoneId.systemDefault().rules
    }
}
