/*
 * Gives the tool flow's launch input and output shorter names, ToolLaunch.Input and
 * ToolLaunch.Result, for the tool launchers to use.
 */
package com.dalnezo.app.android.features.tools_flow

/**
 * An external tool's launch from the tool flow, under the names its launchers use: what the tool flow hands
 * the tool's activity and what that activity hands back.
 */
object ToolLaunch {
    typealias Input = ToolFlowContract.ToolFlowLaunchInput

    typealias Result = ToolFlowContract.ToolFlowOutput
}
