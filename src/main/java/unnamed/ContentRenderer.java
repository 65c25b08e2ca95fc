package unnamed;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.runtime.Composer;
import org.jetbrains.annotations.NotNull;

public interface ContentRenderer {
    /**
     * Draws content; changed carries composition change bits.
     */
    void render(@NotNull Brush content, Composer composer, int changed);
}
