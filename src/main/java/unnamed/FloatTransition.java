package unnamed;

public interface FloatTransition extends MotionSpec<Float> {
    @Override
    default VectorizedMotion vectorize(Converter converter) {
        return new FloatVectorizedMotion<>(this);
    }

    float evaluate(long j, float f, float f2, float f3);

    long computeDuration(float f, float f2, float f3);

    default float evaluateFromFloats(float k, float b, float v) {
        // Evaluates at the full computed duration, giving the value at the end of the motion.
        return evaluate(computeDuration(k, b, v), k, b, v);
    }

    float evaluateAt(long playTime, float start, float end, float velocity);
}
