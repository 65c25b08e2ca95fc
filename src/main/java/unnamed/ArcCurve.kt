package unnamed

import java.util.Arrays

class ArcCurve(mode: IntArray, time: FloatArray, point: Array<FloatArray>) {

    val segments: Array<Array<ArcSegment>>

    init {
        var lastArcMode = 1
        var curveMode = 1
        // One segment row per interval between time stamps, so time needs at least two entries and
        // point one row per time.
        segments = Array(time.size - 1) { i ->
            when (mode[i]) {
                0 -> curveMode = 3
                1 -> {
                    lastArcMode = 1
                    curveMode = lastArcMode
                }
                2 -> {
                    lastArcMode = 2
                    curveMode = lastArcMode
                }
                // Mode 3 alternates against the last explicit arc direction, starting from 1.
                3 -> {
                    // Flips to the other arc direction than the previous one
                    lastArcMode = if (lastArcMode != 1) 1 else 2
                    curveMode = lastArcMode
                }
                4 -> curveMode = 4
                5 -> curveMode = 5
            }
            val p = point[i]
            val pN = point[i + 1]
            val t1 = time[i]
            val t2 = time[i + 1]
            val arcCount = p.size / 2
            // An odd coordinate count adds one segment that reads p[size], so point rows are
            // expected to have even length.
            val arcCountWithLinear = arcCount + (p.size % 2)
            Array(arcCountWithLinear) { j ->
                val xindex = j * 2
                val yindex = xindex + 1
                ArcSegment(curveMode, t1, t2, p[xindex], p[yindex], pN[xindex], pN[yindex])
            }
        }
    }

    class ArcSegment(
        valueType: Int,
        val startTime: Float,
        val endTime: Float,
        val startX: Float,
        val startY: Float,
        val endX: Float,
        val endY: Float,
    ) {
        var sinValue: Float = 0f
        var cosValue: Float = 0f
        val sign: Float
        val invLength: Float
        val lookupTable: FloatArray
        val controlX: Float
        val controlY: Float
        val offsetX: Float
        val offsetY: Float
        val arcLength: Float
        val linearLength: Float
        val linear: Boolean

        init {
            val dx = endX - startX
            val dy = endY - startY
            // Flipped arcs run from the end point; modes 4 and 5 pick the direction from the sign
            // of dy.
            val flipped = valueType == 1 ||
                (valueType == 4 && dy > 0f) ||
                (valueType == 5 && dy < 0f)
            sign = if (flipped) -1f else 1f
            invLength = 1 / (endTime - startTime)
            lookupTable = FloatArray(101)
            var isLinear = valueType == 3
            // Near-zero dx or dy makes the quarter ellipse degenerate, so it falls back to a
            // straight line.
            if (!isLinear && !(Math.abs(dx) < 0.001f) && !(Math.abs(dy) < 0.001f)) {
                controlX = dx * sign
                controlY = dy * -sign
                offsetX = if (flipped) endX else startX
                offsetY = if (flipped) startY else endY
                val width = endX - startX
                val height = startY - endY
                // Shared table of cumulative arc lengths, one entry per degree of the quarter arc
                val arcTable = ArcLengthTable.values
                var lastX = 0f
                var lastY = height
                var total = 0f
                for (i in 1..90) {
                    // One step per degree: i * 90 / 90 is just i degrees.
                    val angle = Math.toRadians(i * 90.0 / 90).toFloat().toDouble()
                    val x = Math.sin(angle).toFloat() * width
                    val y = Math.cos(angle).toFloat() * height
                    total += Math.hypot((x - lastX).toDouble(), (y - lastY).toDouble()).toFloat()
                    arcTable[i] = total
                    lastX = x
                    lastY = y
                }
                arcLength = total
                for (i in 1..90) {
                    // Normalized to 0..1 so it can be searched by fraction of total length.
                    arcTable[i] /= total
                }
                for (i in lookupTable.indices) {
                    val testPoint = i / 100f
                    // Maps each hundredth of arc length to the fraction of the quarter angle; e.g.
                    // a value between table entries 10 and 11 gives (10 + offset) / 90.
                    val index = Arrays.binarySearch(arcTable, 0, 91, testPoint)
                    if (index >= 0) {
                        lookupTable[i] = index / 90f
                    } else if (index == -1) {
                        lookupTable[i] = 0f
                    } else {
                        // binarySearch returns -(insertion point) - 1, so -index - 2 is the entry
                        // just below the value.
                        val start = -index - 2
                        val startValue = arcTable[start]
                        val offset = (testPoint - startValue) / (arcTable[-index - 1] - startValue)
                        lookupTable[i] = (offset + start) / 90f
                    }
                }
                // Arc length per unit time, the constant speed used to scale derivatives.
                linearLength = arcLength * invLength
            } else {
                arcLength = Math.hypot(dy.toDouble(), dx.toDouble()).toFloat()
                linearLength = arcLength * invLength
                // In the linear case offsets hold velocity per unit time, not a position.
                offsetX = dx * invLength
                offsetY = dy * invLength
                controlX = Float.NaN
                controlY = Float.NaN
                isLinear = true
            }
            linear = isLinear
        }

        fun getDiffX(): Float {
            val tx = controlX * cosValue
            val length = Math.hypot(tx.toDouble(), (-controlY * sinValue).toDouble()).toFloat()
            // Rescales the tangent so its magnitude equals linearLength, giving constant speed
            // along the arc.
            val offset = linearLength / length
            return tx * sign * offset
        }

        fun getDiffY(): Float {
            val tx = controlX * cosValue
            val ty = -controlY * sinValue
            val length = Math.hypot(tx.toDouble(), ty.toDouble()).toFloat()
            val offset = linearLength / length
            return ty * sign * offset
        }

        fun setProgress(time: Float) {
            // Flipped segments run time backwards so the same table serves both directions.
            val position = (if (sign == -1f) endTime - time else time - startTime) * invLength
            var progress = 0f
            // Positions at or outside 0..1 clamp to the arc ends, which also keeps index + 1
            // within the 101-entry table.
            if (!(position <= 0f)) {
                progress = 1f
                if (!(position >= 1f)) {
                    val pos = position * 100
                    val index = pos.toInt()
                    val current = lookupTable[index]
                    progress = MathUtils.interpolate(lookupTable[index + 1], current, pos - index, current)
                }
            }
            // 1.5707964 is pi/2, turning progress into an angle across the quarter arc.
            val angle = (progress * 1.5707964f).toDouble()
            sinValue = Math.sin(angle).toFloat()
            cosValue = Math.cos(angle).toFloat()
        }
    }
}
