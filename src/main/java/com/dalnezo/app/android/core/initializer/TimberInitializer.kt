package com.dalnezo.app.android.core.initializer

import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import timber.log.Timber

class TimberInitializer : Initializer<Unit> {
    override fun dependencies() = emptyList<Class<out Initializer<*>>>()

    override fun create(context: Context) {
        val tree = EntryPointAccessors
            .fromApplication(context, TreeProvider::class.java)
            .tree

        // Trees are planted before SamplingLogger is set, so Timber output during startup goes to
        // the injected tree.
        Timber.plant(tree)

        // Sampler(5) sets the sampling rate for every later Logger.instance call.
        Logger.instance = SamplingLogger(Sampler(5))
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface TreeProvider {
        val tree: Timber.Tree
    }
}
