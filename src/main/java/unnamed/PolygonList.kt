package unnamed

import android.graphics.PointF

/** The corners of a polygon. */
class PolygonList : ArrayList<PointF>()
