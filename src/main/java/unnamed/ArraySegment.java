package unnamed;

public final class ArraySegment extends DocumentSegment {
    /**
     * Wraps segment content in brackets, with a space after the opening one.
     */
    public ArraySegment() {
        prefix = "[ ";
        suffix = "]";
    }
}
