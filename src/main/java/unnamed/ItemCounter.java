package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ItemCounter {

    int count(@NotNull Object item);
}
