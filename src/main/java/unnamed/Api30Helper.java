package unnamed;

import android.os.ext.SdkExtensions;
import android.view.WindowInsetsController;

public final class Api30Helper {
    /**
     * Passing zero for both value and mask changes no appearance flags.
     */
    public static final void resetSystemBarsAppearance(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 0);
    }

    public static int getExtensionVersion() {
        // Reads the extension version for SDK level 30.
        return SdkExtensions.getExtensionVersion(30);
    }
}
