package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ThemeDefaults {

    @NotNull
    public static final TextStyle defaultTextStyle = DefaultTextStyles.DEFAULT;

    /**
     * Same object as defaultTextStyle. The declaration order matters, since a qualified forward
     * reference would read null.
     */
    @NotNull
    public static final TextStyle fallbackTextStyle = ThemeDefaults.defaultTextStyle;
    @NotNull
    public static final BorderShape headlineStyle = BorderShape.ExtraBold;
    @NotNull
    public static final BorderShape bodyStyle = BorderShape.Regular;
    @NotNull
    public static final BorderShape labelStyle = BorderShape.Thin;

}
