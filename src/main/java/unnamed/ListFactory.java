package unnamed;

import com.bumptech.glide.util.pool.FactoryPools;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Creates a new empty ArrayList for each request.
 */
public final class ListFactory implements FactoryPools.Factory {

    @NonNull
    @Override
    public final Object create() {

        return new ArrayList<>();
    }
}
