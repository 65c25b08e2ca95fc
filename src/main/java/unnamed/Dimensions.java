package unnamed;

/**
 * Immutable width and height pair; no range checks are applied.
 */
public final class Dimensions {
    public final int width;
    public final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
