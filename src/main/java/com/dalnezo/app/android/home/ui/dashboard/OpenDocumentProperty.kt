package com.dalnezo.app.android.home.ui.dashboard

import com.dalnezo.app.android.core_ui.navigation.contracts.OpenDocument
import kotlin.reflect.KProperty1
import unnamed.NavigationContracts

object OpenDocumentProperty {

    /**
     * Unbound property reference, so the contract is read from whichever NavigationContracts it is
     * called on.
     */
    val openDocument: KProperty1<NavigationContracts, OpenDocument> =
        NavigationContracts::OpenDocument
}
