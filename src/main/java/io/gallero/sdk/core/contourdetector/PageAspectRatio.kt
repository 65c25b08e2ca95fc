package io.gallero.sdk.core.contourdetector

/** A page aspect ratio the detector is to accept. */
class PageAspectRatio(val width: Double, val height: Double)
