package unnamed;

/**
 * The generic value is boxed from, and unboxed into, the float accessors, so both views show the
 * same state.
 */
public interface MutableFloatValue extends ProgressState, MutableState {
    float getFloatValue();

    void setFloatValue(float value);

    @Override
    default Object getValue() {
        return Float.valueOf(getFloatValue());
    }

    @Override
    default void setValue(Object obj) {
        // Accepts any Number and narrows it to float.
        setFloatValue(((Number) obj).floatValue());
    }
}
