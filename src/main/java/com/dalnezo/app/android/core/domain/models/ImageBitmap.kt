package com.dalnezo.app.android.core.domain.models

import android.graphics.Bitmap

/**
 * Wraps a bitmap already held in memory.
 */
class ImageBitmap(val bitmap: Bitmap): Image
