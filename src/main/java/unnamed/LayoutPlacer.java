package unnamed;

import org.jetbrains.annotations.NotNull;

public interface LayoutPlacer {
    /**
     * Draws the entry at index of the list, using modifier and color.
     */
    void render(@NotNull DocumentList folderListState, int index, @NotNull androidx.compose.ui.d modifier, @NotNull FillBrush color, Composer2 composer2);
}
