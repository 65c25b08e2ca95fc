package com.dalnezo.app.android.core.domain.models.inappmessage

import android.os.Parcelable

interface InAppMessage : Parcelable {
    val messageId: String
    val timestamp: Long

    /** Id to use for analytics */
    val analyticsId: String

    /**
     * Each implementation fixes this value instead of storing it.
     */
    val persist: Boolean
}
