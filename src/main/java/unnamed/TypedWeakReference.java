package unnamed;

import java.lang.ref.WeakReference;

/**
 * Unchecked cast; the referent must really be a T.
 */
public final class TypedWeakReference<T> extends WeakReference<T> {
    public TypedWeakReference(Object referent) {
        super((T) referent);
    }
}
