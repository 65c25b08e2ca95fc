package io.gallero.genericdocument.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The text recognized in a field, with the recognizer's confidence (0..1). */
@Parcelize
data class OcrResult(val text: String, val confidence: Float) : Parcelable
