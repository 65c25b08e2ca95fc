package unnamed;

import android.view.WindowManager;

public final class DisplayCutoutHelper {
    public static void setShortEdgesCutout(final WindowManager.LayoutParams layoutParams) {
        // Mode 1 is the short-edges cutout mode.
        layoutParams.layoutInDisplayCutoutMode = 1;
    }

    /**
     * Sets the given mode as is, with no range check.
     */
    public static void setCutoutMode(final WindowManager.LayoutParams layoutParams, final int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
