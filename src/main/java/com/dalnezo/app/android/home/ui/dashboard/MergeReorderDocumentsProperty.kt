package com.dalnezo.app.android.home.ui.dashboard

import com.dalnezo.app.android.core_ui.navigation.contracts.MergeReorderDocuments
import kotlin.reflect.KProperty1
import unnamed.NavigationContracts

object MergeReorderDocumentsProperty {

    /**
     * Unbound property reference; called with a NavigationContracts instance it yields that
     * instance's MergeReorderDocuments.
     */
    val mergeReorderDocuments: KProperty1<NavigationContracts, MergeReorderDocuments> =
        NavigationContracts::MergeReorderDocuments
}
