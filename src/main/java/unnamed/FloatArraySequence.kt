package unnamed

/**
 * A sequence that returns all values in [values].
 */
public class FloatArraySequence(
    /**
     * The float array that backs this sequence.
     */
    public val values: FloatArray
) : Sequence<Float> {
    /**
     * Each call returns a fresh iterator, so the sequence can be walked more than once.
     */
    override public operator fun iterator(): Iterator<Float> {
        return values.iterator()
    }
}
