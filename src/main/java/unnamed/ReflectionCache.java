package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ReflectionCache {

    public final AtomicReference<ClassKey> lastTarget = new AtomicReference<>();
    public final KeyValueMap<ClassKey, List<Class<?>>> cachedClasses = new KeyValueMap<>();
}
