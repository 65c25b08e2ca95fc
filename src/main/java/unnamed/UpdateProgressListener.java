package unnamed;

import java.util.EventListener;
import androidx.compose.ui.layout.LayoutCoordinates;

import org.jetbrains.annotations.NotNull;

/**
 * Both callbacks default to no-ops, so implementers override only what they need.
 */
public interface UpdateProgressListener extends EventListener {

  default void onStateUpdate(@NotNull LayoutCoordinates state) {}

  default void onProgress(long progress) {}

}
