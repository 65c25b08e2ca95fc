package com.dalnezo.app.android.home.ui.dashboard.tools.tool_action

import unnamed.Ed1
import unnamed.NavigationContracts

object GetFilesProperty : Ed1(NavigationContracts::class.java, "GetFiles", "getGetFiles()Lcom/dalnezo/app/android/core_ui/navigation/contracts/GetFiles;", 0) {
    /**
     * Reads the GetFiles contract that the activity passes when registering its file launcher.
     */
    override fun get(receiver: Any?): Any = (receiver as NavigationContracts).GetFiles
}
