package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ItemFilter {
    boolean accepts(@NotNull Parcelable2 p);
}
