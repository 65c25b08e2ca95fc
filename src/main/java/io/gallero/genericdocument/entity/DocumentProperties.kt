package io.gallero.genericdocument.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Arbitrary document properties.
 * @property defaultDisplayText the default text to display in a UI.
 */
@Parcelize
data class DocumentProperties(val defaultDisplayText: String) : Parcelable
