package com.dalnezo.app.android.editor.viewer

import com.dalnezo.app.android.core_ui.navigation.contracts.EditPages
import unnamed.NavigationContracts

// Reference to the EditPages contract of the navigation contracts.
object EditPagesGetter : Function1<NavigationContracts, EditPages> {
    /**
     * Lets the getter be passed where a function from contracts to EditPages is expected.
     */
    override fun invoke(contracts: NavigationContracts): EditPages = get(contracts)

    /**
     * Returns whatever the contracts object holds for EditPages, with no caching here.
     */
    fun get(contracts: NavigationContracts): EditPages {
        return contracts.getEditPages()
    }
}
