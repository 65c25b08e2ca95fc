package unnamed

class VectorizedKeyframeSpecElementInfo<V : MotionVector>(
    val vectorValue: V,
    val easing: EasingCurve,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is VectorizedKeyframeSpecElementInfo<*>) {
            if (vectorValue == other.vectorValue) {
                if (easing == other.easing) {
                    return true
                }
            }
        }

        return false
    }

    override fun hashCode(): Int {
        // Uses the 31-multiplier scheme over the vector, the easing and a constant 0, matching
        // equals, which ignores arc mode.
        var hashCode = vectorValue.hashCode() * 31
        val hashCode2 = easing.hashCode()
        hashCode = hashCode + hashCode2
        hashCode = hashCode * 31
        val hashCode4 = 0.hashCode()
        return hashCode + hashCode4
    }

    override fun toString(): String {
        val between = ", easing="
        val nextArgBreak = 0
        // Arc mode is always printed as 0.
        val string = "VectorizedKeyframeSpecElementInfo(vectorValue=" + vectorValue + between + easing + ", arcMode=ArcMode(value=" + nextArgBreak + "))"
        return string
    }
}
