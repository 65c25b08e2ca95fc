package unnamed;

public final class DefaultValues {

    /**
     * Always zero; the static block also touches the extra-large corner shape token.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        ShapeToken shape = ShapeToken.CornerExtraLarge;
    }
}
