package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Press and drag calls take a pointer identifier and a non-null event, and return a boolean.
 */
public interface PointerInteractionListener {
    boolean onPointerPressed(long identifier, @NotNull PointerEventData event);
    boolean onPointerDragged(long identifier, @NotNull PointerEventData event);
    void reset();
}
