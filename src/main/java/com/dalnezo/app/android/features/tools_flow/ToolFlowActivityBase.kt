/*
 * Injects ToolFlowActivity by hand: the application's generated component is cast to
 * AppComponent2, and its activity injector fills fields such as circuit.
 */
package com.dalnezo.app.android.features.tools_flow

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.slack.circuit.foundation.Circuit
import dagger.hilt.internal.GeneratedComponentManager
import unnamed.AppComponent2

/**
 * ToolFlowActivity's base, as Hilt generates it for an injected activity: before onCreate the activity's
 * component (unnamed/ActivityInjector.kt), an [Injector], fills the activity's fields once.
 */
abstract class ToolFlowActivityBase : ComponentActivity() {

    var injected = false

    /** The tool flow's screens (presenters and UIs). */
    lateinit var circuit: Circuit

    interface Injector {
        fun injectToolFlow(activity: ToolFlowActivity)
    }

    /**
     * The injected flag makes a second onCreate on the same instance skip injection. Injection
     * comes before super.onCreate, so circuit is set before any restored state is handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!injected) {
            injected = true
            ((application as GeneratedComponentManager<*>).generatedComponent() as AppComponent2).activityInjector(this)
                .injectToolFlow(this as ToolFlowActivity)
        }
        super.onCreate(savedInstanceState)
    }
}
