package unnamed

import kotlin.math.abs

/**
 * A simple implementation of [Anchors] with a map linking a [T] anchor to its position.
 *
 * @param anchors The map of anchors to their positions.
 */
internal class MapDraggableAnchors<T>(private val anchors: Map<T, Float>) : Anchors<T> {

    /**
     * An unknown value yields NaN. Use hasPositionFor to tell it apart from a real position.
     */
    override fun positionOf(value: T): Float = anchors[value] ?: Float.NaN

    override fun hasPositionFor(value: T): Boolean = anchors.containsKey(value)

    /**
     * Ties go to the first entry in map iteration order. An empty map gives null.
     */
    override fun closestAnchor(position: Float): T? =
        anchors.minByOrNull { (_, anchor) -> abs(position - anchor) }?.key

    override fun minPosition(): Float = anchors.values.minOrNull() ?: Float.NaN

    override fun maxPosition(): Float = anchors.values.maxOrNull() ?: Float.NaN

    // Anchors on the wrong side of the position count as infinitely far away.
    override fun closestAnchor(position: Float, searchUpwards: Boolean): T? {
        return anchors
            .minByOrNull { (_, anchor) ->
                val distance = if (searchUpwards) {
                    anchor - position
                } else {
                    position - anchor
                }
                // For example, at position 10 with anchors 0 and 20, searching upwards picks 20.
                // If every anchor is on the wrong side, the first entry is returned, not null.
                if (distance < 0f) Float.POSITIVE_INFINITY else distance
            }
            ?.key
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapDraggableAnchors<*>) return false

        return anchors == other.anchors
    }

    override fun hashCode(): Int {
        return anchors.hashCode() * 31
    }

    override fun toString(): String {
        return "MapDraggableAnchors($anchors)"
    }
}
