package com.dalnezo.app.android.core

import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import unnamed.ActivityUtils
import unnamed.ESignComponent

class ESignInitialization : Initializer<Unit> {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ESignEntryPoint {
        fun getComponent(): ESignComponent
    }

    /**
     * Enables the e-sign component from the Hilt singleton graph; this requires the Hilt
     * application to exist before the initializer runs.
     */
    override fun create(context: Context) {
        val module = ActivityUtils.getEntryPoint(
            applicationContext = context.applicationContext,
            entryPoint = ESignEntryPoint::class.java,
        ).getComponent()
        module.setEnabled(true)
    }

    /**
     * No other initializers are declared as prerequisites.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
