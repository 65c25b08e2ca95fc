package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * Returns the input resource unchanged, whatever output size is requested.
 */
public final class IdentityTransformation<T> implements Transformation<T> {

    @SuppressWarnings("rawtypes")
    public static final IdentityTransformation instance = new IdentityTransformation<>();

    @NonNull
    @Override
    public final Resource<T> transform(
            @NonNull Context context,
            @NonNull Resource<T> resource,
            int outWidth,
            int outHeight
    ) {
        return resource;
    }

    /**
     * Adds nothing to the digest, since the output never differs from the input.
     */
    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {}
}
