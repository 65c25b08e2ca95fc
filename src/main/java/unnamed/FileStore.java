package unnamed;

import java.io.File;

/**
 * A general file store.
 */
public interface FileStore {
    /** Store the data from 'writer' in local storage under the given key. */
    void write(StoreKey key, WriteCallback writer);

    /** Return a File that contains data from 'write(StoreKey, WriteCallback)' method. */
    File resolveFile(StoreKey key);
}
