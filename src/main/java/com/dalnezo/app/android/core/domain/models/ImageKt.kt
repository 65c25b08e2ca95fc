package com.dalnezo.app.android.core.domain.models

import android.graphics.Bitmap
import android.net.Uri

/**
 * Shorthands for wrapping a bitmap or a URI as an Image.
 */
fun Bitmap.toImage() = ImageBitmap(this)
fun Uri.toImage() = ImageUri(this)
