package unnamed;

import androidx.annotation.NonNull;

/**
 * Implementations must return a non-null Transformed for a non-null Options.
 */
public interface Transformer<T, Y> {

    /**
     * Creates a {@link Transformed} for the given {@link Options}.
     */
    @NonNull
    Transformed<T, Y> transform(@NonNull Options options);

}
