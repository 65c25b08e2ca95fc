package com.dalnezo.app.android.flipper

import android.content.Context
import unnamed.ComponentInitializer
import unnamed.DefaultFlipperClient

class FlipperClientInitializer : ComponentInitializer<DefaultFlipperClient> {
    /**
     * Has no dependencies, so it can be created before any other initializer.
     */
    override fun getDependencies(): List<Class<out ComponentInitializer<*>>> = emptyList()

    /**
     * A new client is built on every call; the context is not used.
     */
    override fun createClient(context: Context): DefaultFlipperClient = DefaultFlipperClient()
}
