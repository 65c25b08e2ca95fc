package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Reports the new width and height of a size source.
 */
public interface SizeChangeListener {
    void onSizeChanged(@NotNull SizeSource source, int width, int height);
}
