package com.dalnezo.app.android.home.ui.dashboard

import com.dalnezo.app.android.core_ui.navigation.contracts.GetFiles
import kotlin.reflect.KProperty1
import unnamed.NavigationContracts

object GetFilesProperty {

    /**
     * Unbound reference that reads GetFiles from any NavigationContracts passed in.
     */
    val getFiles: KProperty1<NavigationContracts, GetFiles> =
        NavigationContracts::GetFiles
}
