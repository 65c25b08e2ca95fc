package unnamed;

/**
 * Mutable float box; value starts at 0 and changes in place.
 */
public final class FloatHolder {

    public float value;
}
