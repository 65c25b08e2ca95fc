package com.dalnezo.app.android.payment.paywall

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import unnamed.ToolCatalog

/**
 * Parcelable so it can travel inside the parcelized PaywallScreen.
 */
sealed class PaywallType : Parcelable {

    /**
     * Null only for Subscribe; the other two types always name the tool that triggered the
     * paywall.
     */
    abstract val limitedTool: ToolCatalog.Tool?

    @Parcelize
    data object Subscribe : PaywallType() {
        override val limitedTool: ToolCatalog.Tool?
            get() = null
    }

    @Parcelize
    data class OutOfFreeTasks(override val limitedTool: ToolCatalog.Tool) : PaywallType()

    @Parcelize
    data class ProFeatureLimitation(override val limitedTool: ToolCatalog.Tool) : PaywallType()
}
