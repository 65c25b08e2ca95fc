package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Focus-node callbacks. Reset and refresh both default to invalidating the node.
 */
public interface FocusNodeCallbacks extends EventListener {
    @Override
    default void onReset() {
        invalidateNode();
    }

    default boolean canRequestFocus() {
        return false;
    }

    void dispatchPointerEvent(@NotNull PointerInputInstance pointerInputInstance, @NotNull PointerPass pointerPass, long j);

    void invalidateNode();

    default void refreshNode() {
        invalidateNode();
    }

    default boolean isInterceptingFocus() {
        return false;
    }

    default long getPreferredSize() {
        int i = TouchBoundsExpansion.defaultBits;
        // By default the touch bounds are not expanded.
        return TouchBoundsExpansion.NONE;
    }
}
