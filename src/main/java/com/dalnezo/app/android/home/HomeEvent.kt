package com.dalnezo.app.android.home

import unnamed.Tools.ToolAction

sealed class HomeEvent {
    /**
     * Carries the tool chosen by a dynamic link, which the home screen opens as a tool flow.
     */
    data class StartTool(val tool: ToolAction) : HomeEvent()
}
