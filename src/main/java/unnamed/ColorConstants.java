package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ColorConstants {
    /**
     * A single shared instance; every use refers to the same object.
     */
    @NotNull
    public static final RgbaColor DEFAULT_COLOR = new RgbaColor(0.1f, 0.1f, 0.0f, 1.0f);
}
