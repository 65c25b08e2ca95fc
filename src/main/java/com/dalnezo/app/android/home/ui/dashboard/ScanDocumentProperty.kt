package com.dalnezo.app.android.home.ui.dashboard

import com.dalnezo.app.android.core_ui.navigation.contracts.ScanDocument
import kotlin.reflect.KProperty1
import unnamed.NavigationContracts

object ScanDocumentProperty {

    /**
     * Unbound reference; reading it needs a NavigationContracts receiver to supply the
     * ScanDocument contract.
     */
    val scanDocument: KProperty1<NavigationContracts, ScanDocument> =
        NavigationContracts::ScanDocument
}
