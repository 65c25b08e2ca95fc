package com.dalnezo.app.android.editor.viewer

import com.dalnezo.app.android.core_ui.navigation.contracts.Dashboard
import unnamed.NavigationContracts

// Reference to the Dashboard contract of the navigation contracts.
object DashboardGetter : Function1<NavigationContracts, Dashboard> {
    /**
     * Lets the getter be passed where a function from contracts to Dashboard is expected.
     */
    override fun invoke(contracts: NavigationContracts): Dashboard = get(contracts)

    /**
     * Returns whatever the contracts object holds for Dashboard, with no caching here.
     */
    fun get(contracts: NavigationContracts): Dashboard {
        return contracts.getDashboard()
    }
}
