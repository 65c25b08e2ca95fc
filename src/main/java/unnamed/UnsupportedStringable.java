package unnamed;

import androidx.glance.ImageProvider;
import org.jetbrains.annotations.NotNull;

/**
 * toString always throws a NullPointerException, so never print or concatenate an instance.
 */
public final class UnsupportedStringable implements ImageProvider {
    @Override
    public final @NotNull String toString() {
        throw null;
    }
}
