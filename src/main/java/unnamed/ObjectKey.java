package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class ObjectKey implements CacheKey {

    public final Object value;

    public ObjectKey(@NonNull Object value) {
        // Null values are rejected, so equals, hashCode and toString can call value directly.
        Checks.checkNotNull(value, "Argument must not be null");
        this.value = value;
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk key comes from toString, while equality uses value.equals. Values that differ
        // must therefore also have different strings.
        messageDigest.update(value.toString().getBytes(CacheKey.CHARSET));
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            final ObjectKey other = (ObjectKey) o;
            return value.equals(other.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + value + '}';
    }
}
