package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless marker; use the shared INSTANCE.
 */
public final class SingletonHolder implements Marker {

    @NotNull
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
