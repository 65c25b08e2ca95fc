package com.dalnezo.app.android.editor.viewer

import com.dalnezo.app.android.core_ui.navigation.contracts.GetDocumentPassword
import unnamed.NavigationContracts

// Reference to the GetDocumentPassword contract of the navigation contracts.
object GetDocumentPasswordGetter : Function1<NavigationContracts, GetDocumentPassword> {
    /**
     * Lets the getter be passed where a function from contracts to GetDocumentPassword is
     * expected.
     */
    override fun invoke(contracts: NavigationContracts): GetDocumentPassword = get(contracts)

    /**
     * Returns whatever the contracts object holds for GetDocumentPassword, with no caching here.
     */
    fun get(contracts: NavigationContracts): GetDocumentPassword {
        return contracts.getGetDocumentPassword()
    }
}
