package unnamed;

import java.io.Serializable;

/**
 * Subclasses are Serializable, so their fields must be serializable or transient.
 */
public abstract class Holder<T> implements Serializable {
    public abstract boolean isReady();

    public abstract T get();
}
