package com.dalnezo.app.android.home.ui.dashboard

import com.dalnezo.app.android.core_ui.navigation.contracts.SaveDocument
import kotlin.reflect.KProperty1
import unnamed.NavigationContracts

object SaveDocumentProperty {

    /**
     * Unbound reference that returns the SaveDocument contract of the receiver passed in.
     */
    val saveDocument: KProperty1<NavigationContracts, SaveDocument> =
        NavigationContracts::SaveDocument
}
