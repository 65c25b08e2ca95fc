package unnamed

class AnimationKeys<T>(
    val dampingRatio: Float = 1f,
    val stiffness: Float = 1500f,
    val defaultValue: T? = null,
) : ColorValue<T>{

    /**
     * A null defaultValue passes a null vector to the spring.
     */
    override fun createSpec(km: Converter<T, AnimationVector>): VectorizedSpec = VectorizedSpring(
        dampingRatio,
        stiffness,
        defaultValue?.let(km.forward)
    )


    /**
     * Compares the same three fields that hashCode combines with factor 31, so equal specs hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        return other is AnimationKeys<*> &&
                other.dampingRatio == dampingRatio &&
                other.stiffness == stiffness &&
                other.defaultValue == defaultValue
    }

    override fun hashCode(): Int {
        var result = defaultValue?.hashCode() ?: 0
        result = 31 * result + dampingRatio.hashCode()
        result = 31 * result + stiffness.hashCode()
        return result
    }
}
