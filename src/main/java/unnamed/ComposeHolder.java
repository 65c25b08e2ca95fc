package unnamed;

import androidx.compose.ui.graphics.Brush;
import org.jetbrains.annotations.NotNull;

/**
 * Holds composable content; P is not used by this class.
 */
public final class ComposeHolder<P> {
    @NotNull
    public final Brush content;

    public ComposeHolder(@NotNull Brush base) {
        this.content = base;

    }


}
