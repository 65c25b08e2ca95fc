package unnamed;

import androidx.annotation.NonNull;

/**
 * Exposes two ids, getStableId and getId, both declared non-null.
 */
public interface Identifiable {
    @NonNull
    StableId getStableId();

    @NonNull
    StableId getId();
}
