package unnamed;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * Starts flings from touch or other input on a view.
 */
public interface TouchFlingController {
    /**
     * Callers check this before startFling.
     */
    boolean canFling();

    @NotNull
    FlingSession startFling(@NotNull View view, boolean isTouch, long startTime, float velocityX, float velocityY, boolean clamp, @NotNull DrawingScope scope, float containerHeightPx);
}
