package unnamed;

/**
 * Key whose instances are all equal to each other; only the type matters.
 */
public final class TypeOnlyKey {
    public TypeOnlyKey() {}

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeOnlyKey;
    }

    @Override
    public final int hashCode() {
        // Constant hash keeps every instance in one bucket, matching equals, which treats all
        // instances as equal.
        return Integer.hashCode(1);
    }

    public TypeOnlyKey(int i) {}
}
