package unnamed;

import com.slack.circuit.runtime.screen.Screen;
import org.jetbrains.annotations.NotNull;

public interface ItemFilter {
    boolean accepts(@NotNull Screen p);
}
