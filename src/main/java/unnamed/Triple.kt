package unnamed

import java.io.Serializable

/**
 * Represents a triad of values
 * @property first First value
 * @property second Second value
 * @property third Third value
 */
public class Triple<A, B, C>(
        public val first: A,
        public val second: B,
        public val third: C
) : Serializable {

    /**
     * Returns string representation of the [Triple] including its [first], [second] and [third] values.
     */
    override fun toString(): String = "($first, $second, $third)"

    /**
     * Components are compared with ==, so two Triples are equal when each pair of components is
     * equal, even if their type arguments differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Triple<*, *, *>) return false

        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false

        return true
    }

    override fun hashCode(): Int {
        // A null component hashes to 0. Example: (1, 2, 3) gives (1*31 + 2)*31 + 3 = 1026.
        var result = first.hashCode()
        result = 31 * result + second.hashCode()
        result = 31 * result + third.hashCode()
        return result
    }
}
