package com.dalnezo.app.android.home

import unnamed.ToolCatalog.Tool as ToolAction

sealed class HomeEvent {
    /**
     * Carries the tool chosen by a dynamic link, which the home screen opens as a tool flow.
     */
    data class StartTool(val tool: ToolAction) : HomeEvent()
}
