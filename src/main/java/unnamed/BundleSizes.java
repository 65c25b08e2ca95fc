package unnamed;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

import org.jetbrains.annotations.NotNull;

public final class BundleSizes {
    @NotNull
    public static final BundleSizes instance = new BundleSizes();

    /**
     * Thin wrappers over Bundle.putSize and putSizeF; a null size is stored under the key as null.
     */
    public static final void putSize(@NotNull Bundle bundle, @NotNull String key, Size size) {
        bundle.putSize(key, size);
    }

    public static final void putSizeF(@NotNull Bundle bundle, @NotNull String key, SizeF sizeF) {
        bundle.putSizeF(key, sizeF);
    }

    private BundleSizes() {
    }
}
