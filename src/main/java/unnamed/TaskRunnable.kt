package unnamed

import io.gallero.sdk.core.contourdetector.DetectionStatus
import io.gallero.sdk.ui.PolygonView

class TaskRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        // Kind 0 hands a frame source to its listener, kind 1 dispatches a registry entry, and any
        // other kind updates the polygon view.
        when (kind) {
            0 -> {
                val target = target as ReaderFrameSource
                val listener = argument as FrameSource.Listener
                listener.onFrameAvailable(target)
            }
            1 -> {
                val target = target as CallbackDispatcher
                val arg2 = argument as CallbackRegistry.Entry
                target.dispatch(arg2)
            }
            else -> {
                val view = target as PolygonView
                val result = argument as ContourFrameHandler.FrameResult
                val detectionStatus = result.detectionStatus
                val polygon = result.polygon
                // An OK detection picks the k, j and o values; any other status picks i, h and n.
                view.s = if (detectionStatus == DetectionStatus.OK) view.k else view.i
                view.t = if (detectionStatus == DetectionStatus.OK) view.j else view.h
                view.u = if (detectionStatus == DetectionStatus.OK) view.o else view.n
                val viewSize = view.r
                viewSize.updateSize(result.viewSize)
                view.a = polygon
                // An empty polygon only clears the shown flag; the animators stay where they were.
                if (polygon.isEmpty()) {
                    view.e = false
                } else {
                    // On the first polygon after a hidden state, the start points are mapped too,
                    // so the animation starts at the polygon and not at stale points.
                    if (!view.e) {
                        viewSize.mapPoints(polygon, view.b)
                    }
                    view.e = true
                    val targetPoints = view.c
                    viewSize.mapPoints(polygon, targetPoints)
                    // Assumes targetPoints has an entry for each animator in A.
                    view.A.forEachIndexed { index, animator ->
                        animator.animateTo(targetPoints[index])
                    }
                }
            }
        }
    }
}
