package io.gallero.multipleobjectsscanner.model

import android.graphics.Point
import android.graphics.PointF
import io.gallero.sdk.core.contourdetector.DetectionResult

/**
 * The detection result paired with the same outline as integer points and as float points.
 */
data class Polygon(
        val detectionResult: DetectionResult,
        val polygon: List<Point>,
        val polygonF: List<PointF>
)
