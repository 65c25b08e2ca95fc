package unnamed

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

object GradientPresets {

    object Factory {
        /**
         * Built on first access: 2 source points over 10 rounds give 20 points, then normalized.
         */
        val defaultBrush by lazy {
            createFromList(
                listOf(
                    WeightedPoint(
                        position = Offset(x = 0.193f, y = 0.277f),
                        radius = Radius(value = 0.053f)
                    ),
                    WeightedPoint(
                        position = Offset(x = 0.176f, y = 0.055f),
                        radius = Radius(value = 0.053f)
                    )
                ),
                rounds = 10
            ).normalized()
        }

        /**
         * Repeats the source points around the centre (0.5, 0.5) to build a symmetric brush shape.
         */
        fun createFromList(
            source: List<WeightedPoint>,
            rounds: Int,
            mirror: Boolean = false
        ): Brush {
            val center = Offset(x = 0.5f, y = 0.5f)
            // Angles are in degrees, measured from the centre and used only by the mirrored
            // layout.
            val anglesFromCenter = if (mirror) {
                source.map {
                    atan2(
                        x = (it.position - center).x,
                        y = (it.position - center).y
                    ) * 180 / PI.toFloat()
                }
            } else null
            val distances = if (mirror) {
                source.map {
                    (it.position - center).getDistance()
                }
            } else null


            val allPoints = if (mirror) {
                // Odd rounds walk the points backwards, mirrored around the first point's angle
                (0 until (rounds * 2)).flatMap { round ->
                    source.indices.mapNotNull { index ->
                        var point = index

                        if (round % 2 != 0) {
                            point = source.lastIndex - point
                        }

                        // Odd rounds skip the first point, so they contribute lastIndex points
                        // instead of all of them.
                        if (point > 0 || round % 2 == 0) {
                            // With rounds = 3 there are 6 half-rounds 60° apart. Even rounds use
                            // round*60 + angle, and odd rounds use round*60 + 60 - angle +
                            // 2*angle[0]. The result is converted to radians.
                            val step = 360f / (rounds * 2)
                            val theta = (round * step + if (round % 2 == 0) anglesFromCenter!![point] else step - anglesFromCenter!![point] + anglesFromCenter[0] * 2) / 360f * 2 * PI.toFloat()
                            WeightedPoint(
                                position = (Offset(
                                    x = cos(theta),
                                    y = sin(theta)
                                ) * distances!![point]) + center,
                                radius = source[point].radius
                            )
                        } else null
                    }
                }
            } else {
                (0 until rounds).flatMap { round ->
                    source.indices.map { index ->
                        val angle = 360f * round / rounds / 360f * 2 * PI.toFloat()
                        WeightedPoint(
                            position =
                            Offset(source[index].position.x - center.x, source[index].position.y - center.y).rotate(angle) + center,
                            radius = source[index].radius
                        )
                    }
                }
            }

            // colorStops interleaves coordinates: index 2i holds x and index 2i+1 holds y of point
            // i.
            return BrushFactory.create(
                colorStops = FloatArray(allPoints.size * 2) {
                    (if (it % 2 == 0) {
                        allPoints[it / 2].position.x
                    } else {
                        allPoints[it / 2].position.y
                    })
                },
                rounding = Radius.Default,
                roundPoints = allPoints.map { it.radius },
                centerX = center.x,
                centerY = center.y
            )
        }

        /**
         * Equality and hashing use position and radius, so equal points compare equal across
         * instances.
         */
        class WeightedPoint(val position: Offset, val radius: Radius) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is WeightedPoint || position != other.position || radius != other.radius) return false
                return true
            }

            override fun hashCode(): Int {
                var result = position.hashCode()
                result = 31 * result + radius.hashCode()
                return result
            }

            override fun toString(): String {
                return "PointNRound(o=$position, r=$radius)"
            }
        }
    }

    val shortRadius = Radius(0.15f)
    val longRadius = Radius(0.5f)

    val rotationMinus45 = rotateZ(angle = -45f)
    val rotationMinus90 = rotateZ(angle = -90f)
    val rotationMinus135 = rotateZ(angle = -135f)

}
