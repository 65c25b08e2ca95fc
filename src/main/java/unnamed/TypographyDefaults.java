package unnamed;

/**
 * Holds typography defaults.
 */
public final class TypographyDefaults {
    public static final int DEFAULT_INDEX = 0;

    // Touches the enum so that it is initialized with this class.
    static {
        // Reading BodyMedium forces TypographyStyle to initialize.
        TypographyStyle typographyStyle = TypographyStyle.BodyMedium;
    }
}
