package com.dalnezo.app.android.features.tools_flow

import android.content.Intent
import unnamed.ActivityContext
import unnamed.IntentRequest
import unnamed.ScreenItem
import unnamed.ScreenResolver
import unnamed.ScreenState
import unnamed.ToolFlowScreen

/**
 * Resolves ToolFlowScreen into an activity launch; any other screen gets the default state.
 */
class ToolFlowNavigator (
    private val context: ActivityContext
) : ScreenResolver {
    override fun resolveScreenState(screen: ScreenItem): ScreenState = when (screen) {
        is ToolFlowScreen -> ScreenState.ActivityLaunch(
            IntentRequest(
                ToolFlowActivity.contract.createIntent(context, screen.input).apply {
                    // CLEAR_TOP with SINGLE_TOP reuses an existing tool flow activity and drops
                    // whatever sits above it instead of stacking a second one.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                },
                null,
            ),
        )
        else -> ScreenResolver.defaultValue
    }
}
