package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Index, offset, size and key of one measured item.
 */
public interface Measurable {
    int getIndex();

    int getOffset();

    int getSize();

    @NotNull
    Object getKey();
}
