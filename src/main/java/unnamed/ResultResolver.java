package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Decodes a value of type T within the scope it declares.
 */
public interface ResultResolver<T> {

    @NotNull
    TypeDescriptor getScope();

    T resolve(@NotNull ValueDecoder decoder);

}
