package unnamed

/**
 * cubics holds the curves making up this feature. transform always builds a new instance rather
 * than changing this one.
 */
internal sealed class OutlineFeature(val cubics: List<FloatVector>) {
    abstract fun transform(f: OffsetPacker): OutlineFeature

    class Corner(
        cubics: List<FloatVector>,
        val vertex: Long,
        val center: Long,
        val convex: Boolean
    ) : OutlineFeature(cubics) {
        override fun transform(f: OffsetPacker): OutlineFeature {
            // Cubics, vertex and center all go through the same f. The convex flag is copied
            // unchanged.
            return Corner(
                cubics.map { c -> c.transform(f) },
                vertex.transformPoint(f),
                center.transformPoint(f),
                convex
            )
        }

        override fun toString(): String {
            return "Corner: vertex=${vertex.toPointString()}, center=${center.toPointString()}, convex=$convex"
        }
    }

    class Edge(cubics: List<FloatVector>) : OutlineFeature(cubics) {
        override fun transform(f: OffsetPacker): OutlineFeature {
            return Edge(cubics.map { c -> c.transform(f) })
        }

        override fun toString(): String = "Edge"
    }
}
