package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies item provider, layout info and scroll state for a lazy layout.
 */
public interface LazyLayoutProvider extends ContentSlot2 {
    @NotNull
    androidx.compose.foundation.lazy.a getItemProvider();

    @NotNull
    ItemCounter getLayoutInfo();

    @NotNull
    IndexList getScrollState();
}
