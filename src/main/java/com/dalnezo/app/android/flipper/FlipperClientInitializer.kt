package com.dalnezo.app.android.flipper

import android.content.Context
import androidx.startup.Initializer
import unnamed.DefaultFlipperClient

class FlipperClientInitializer : Initializer<DefaultFlipperClient> {
    /**
     * Has no dependencies, so it can be created before any other initializer.
     */
    override fun getDependencies(): List<Class<out Initializer<*>>> = emptyList()

    /**
     * A new client is built on every call; the context is not used.
     */
    override fun createClient(context: Context): DefaultFlipperClient = DefaultFlipperClient()
}
