package unnamed;

import org.jetbrains.annotations.NotNull;

public interface IntStateHolder extends MutableState, ProgressState<Integer> {
    public int getRawInt();

    public void setRawInt(int val);

    @Override
    @NotNull
    default Integer getValue() {
        return this.getRawInt();
    }

    default void setIntValue(int val) {
        setRawInt(val);
    }

    @Override
    default void setValue(Object value) {
        // Any Number is accepted and narrowed with intValue, e.g. 3.9 stores 3. A non-Number
        // throws ClassCastException.
        setIntValue(((Number)value).intValue());
    }
}
