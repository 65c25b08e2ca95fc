package com.dalnezo.app.android.features.tools_flow

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.slack.circuit.foundation.Circuit
import dagger.hilt.internal.GeneratedComponentManager

/**
 * ToolFlowActivity's base, as Hilt generates it for an injected activity: before onCreate the app's
 * component, where it is an [Injector], fills the activity's fields.
 */
abstract class ToolFlowActivityBase : ComponentActivity() {

    /** The tool flow's screens (presenters and UIs). */
    lateinit var circuit: Circuit

    interface Injector {
        fun injectToolFlow(activity: ToolFlowActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ((application as? GeneratedComponentManager<*>)?.generatedComponent() as? Injector)
            ?.injectToolFlow(this as ToolFlowActivity)
        super.onCreate(savedInstanceState)
    }
}
