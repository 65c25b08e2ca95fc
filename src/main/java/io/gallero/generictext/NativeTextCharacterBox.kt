package io.gallero.generictext

import android.graphics.Rect

/**
 * Character recognized
 */
data class NativeTextCharacterBox(val char: Char, val confidenceValue: Double, val rect: Rect)
