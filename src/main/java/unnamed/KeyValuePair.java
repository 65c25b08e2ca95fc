package unnamed;

import org.jetbrains.annotations.NotNull;

public final class KeyValuePair<T> {
    
    public KeyValuePair(@NotNull StorageKey key, T myValue) {
        super();
        
        this.key = key;
        value = myValue;
    }
    
    @NotNull
    public final StorageKey key;
    public final T value;
}
