package io.gallero.sdk

/** An aspect ratio, width to height. */
data class AspectRatio(val width: Double, val height: Double)
