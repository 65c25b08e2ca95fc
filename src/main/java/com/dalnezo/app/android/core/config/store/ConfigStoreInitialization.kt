package com.dalnezo.app.android.core.config.store

import android.content.Context
import unnamed.ConfigStore
import unnamed.ConfigStoreImpl
import unnamed.k74
import unnamed.nn
import unnamed.xe5

class ConfigStoreInitialization : nn<Unit> {
    override fun a(): List<Class<out nn<*>>> = xe5.a

    /**
     * Uses the application context so the store never holds an activity context.
     */
    override fun b(context: Context) {
        val configStore =
            k74.h(context.applicationContext, ConfigStoreEntryPoint::class.java).getConfigStore() as ConfigStoreImpl
        // The cast assumes the bound ConfigStore is a ConfigStoreImpl; any other binding throws
        // ClassCastException at startup.
        configStore.worker.start()
    }

    interface ConfigStoreEntryPoint {
        fun getConfigStore(): ConfigStore
    }
}
