package unnamed;

public final class TypographyDefaults2 {
    public static final int defaultValue;

    static {
        // defaultValue is fixed at zero when the class initializes.
        defaultValue = 0;
        TypographyStyle style = TypographyStyle.BodyMedium;
    }
}
