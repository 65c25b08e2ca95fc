package unnamed;

/**
 * Always holds a value, so isReady is always true.
 */
public final class Present<T> extends BaseOptional<T> {
    public final T value;

    public Present(T value) {
        this.value = value;
    }

    @Override
    public final T get() {
        return this.value;
    }

    @Override
    public final boolean equals(Object other) {
        // The value must be non-null, because a null value throws here and in hashCode.
        return other instanceof Present && this.value.equals(((Present)other).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode() + 1502476572;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final String toString() {
        // Prints in the form Optional.of(value).
        return "Optional.of(" + this.value + ")";
    }
}
