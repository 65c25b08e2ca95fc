package com.dalnezo.app.android.core.domain.models

import android.graphics.Bitmap
import android.graphics.PointF

/**
 * The cropped bitmap and the contour it was cut along; cropApplied tells whether the bitmap was
 * actually cropped.
 */
data class CroppedImage(
  val bitmap: Bitmap,
  val contour: List<PointF>,
  val cropApplied: Boolean
)
