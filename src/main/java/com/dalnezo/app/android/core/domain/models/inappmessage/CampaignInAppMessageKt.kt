@file:JvmName("CampaignInAppMessageKt")

package com.dalnezo.app.android.core.domain.models.inappmessage

/**
 * Key for the left button action.
 */
val CampaignInAppMessage.leftActionKey: String
    get() = "Button Left action"

/**
 * Key for the right button action.
 */
val CampaignInAppMessage.rightActionKey: String
    get() = "Button Right action"
