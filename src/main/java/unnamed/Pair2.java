package unnamed;

import java.util.Objects;

/**
 * A mutable pair of two objects.
 */
public final class Pair2<F, S> {
    /**
     * The first element of this <code>Pair</code>
     */
    public F first;

    /**
     * The second element of this <code>Pair</code>
     */
    public S second;

    /**
     * Two pairs are equal if both of their elements are equal.
     */
    @Override
    public boolean equals(Object o) {
        // Any Pair2 can be equal whatever its type arguments; null elements are handled by
        // Objects.equals.
        if (!(o instanceof Pair2)) {
            return false;
        }
        Pair2 p = (Pair2) o;
        return Objects.equals(p.first, this.first) && Objects.equals(p.second, this.second);
    }

    /**
     * Compute a hash code using the hash codes of the underlying objects
     *
     */
    @Override
    public int hashCode() {
        // XOR means swapped elements give the same hash, and equal elements hash to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    /**
     * Returns the string representation of this <code>Pair</code>.
     *
     * The form is "Pair{a b}", where a is the <code>toString()</code>
     * representation of the first object and b is the <code>toString()</code> representation of the
     * second object.
     *
     */
    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
