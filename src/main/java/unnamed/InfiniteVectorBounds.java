package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Shared constant vectors with every component at positive or negative infinity, one per dimension
 * from 1 to 4.
 */
public final class InfiniteVectorBounds {

    /**
     * Starts at positive infinity so any finite value compares smaller.
     */
    @NotNull
    public static final FloatVector1 positiveInfinity1D = new FloatVector1(Float.POSITIVE_INFINITY);

    @NotNull
    public static final FloatVector2 positiveInfinity2D = new FloatVector2(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);

    @NotNull
    public static final FloatVector3 positiveInfinity3D = new FloatVector3(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);

    @NotNull
    public static final FloatVector4 positiveInfinity4D = new FloatVector4(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);

    /**
     * Starts at negative infinity so any finite value compares larger.
     */
    @NotNull
    public static final FloatVector1 negativeInfinity1D = new FloatVector1(Float.NEGATIVE_INFINITY);

    @NotNull
    public static final FloatVector2 negativeInfinity2D = new FloatVector2(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    @NotNull
    public static final FloatVector3 negativeInfinity3D = new FloatVector3(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    @NotNull
    public static final FloatVector4 negativeInfinity4D = new FloatVector4(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    public static AnimatableState floatSpringSpec(float f) {
        // The spring spec takes the value f, a visibility threshold, a second threshold of 0.01
        // and the integer 8, in that order.
        return new AnimatableState<>(Float.valueOf(f), SpringDefaults.VISIBILITY_THRESHOLD, Float.valueOf(0.01f), 8);
    }
}
