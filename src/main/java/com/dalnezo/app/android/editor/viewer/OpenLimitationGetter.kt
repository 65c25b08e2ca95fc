package com.dalnezo.app.android.editor.viewer

import com.dalnezo.app.android.core_ui.navigation.contracts.OpenLimitation
import unnamed.NavigationContracts

// Reference to the OpenLimitation contract of the navigation contracts.
object OpenLimitationGetter : Function1<NavigationContracts, OpenLimitation> {
    /**
     * Lets the getter be passed where a function from contracts to OpenLimitation is expected.
     */
    override fun invoke(contracts: NavigationContracts): OpenLimitation = get(contracts)

    /**
     * Returns whatever the contracts object holds for OpenLimitation, with no caching here.
     */
    fun get(contracts: NavigationContracts): OpenLimitation {
        return contracts.getOpenLimitation()
    }
}
