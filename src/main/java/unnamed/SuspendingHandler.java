package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Handler whose perform call runs against a drawing scope.
 */
public interface SuspendingHandler extends BaseListener {

    Object perform(@NotNull DrawingScope drawScope, Object argument);
}
