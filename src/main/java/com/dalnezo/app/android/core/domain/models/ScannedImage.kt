package com.dalnezo.app.android.core.domain.models

import android.graphics.PointF
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so a scan result can be passed between Android components; the bitmap travels as an
 * ID rather than as pixels.
 */
@Parcelize
data class ScannedImage(
  /** The bitmap ID of the image */
  val bitmapID: String,
  /** The contour points of the image */
  val contour: List<PointF>,
  /**
   *  true if the image has been manually adjusted by the user, else it is the detected result.
   */
  val manual: Boolean
) : Parcelable
