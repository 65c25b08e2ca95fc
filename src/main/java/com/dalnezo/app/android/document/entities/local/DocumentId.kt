package com.dalnezo.app.android.document.entities.local

import android.os.Parcelable
import com.dalnezo.app.android.document.models.DocumentLocation
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so a document reference can travel in a Bundle; identity combines id and location.
 */
@Parcelize
data class DocumentId(val id: Long, val location: DocumentLocation) : Parcelable
