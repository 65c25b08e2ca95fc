package unnamed;

import android.animation.TypeEvaluator;

/**
 * This evaluator can be used to perform type interpolation between float arrays.
 */
public final class FloatArrayEvaluator implements TypeEvaluator<float[]> {

    /**
     * Optional array that receives the results; a new array is used while it is null.
     */
    public float[] mArray;

    /**
     * Interpolates every index of the arrays between <code>startValue</code> and <code>endValue</code>.
     *
     * @param fraction   The fraction from the starting to the ending values
     * @param startValue The start value; should not be null.
     * @param endValue   The end value; should not be null.
     * @return The interpolated values.
     */
    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        // When mArray is set, that same array is filled and returned on every call, so callers
        // must copy it before the next evaluate.
        final float[] values = mArray != null ? mArray : new float[startValue.length];

        // The length comes from the output array, so both inputs must be at least that long.
        for (int i = 0; i < values.length; i++) {
            final float from = startValue[i];
            values[i] = Floats.interpolate(endValue[i], from, fraction, from);
        }

        return values;
    }

}
