package io.gallero.generictext

import android.graphics.Rect

/**
 * A recognized word with its text, its confidence value and its location rect.
 */
data class NativeTextWordBox(
    val text: String,
    val confidenceValue: Double,
    val rect: Rect
)
