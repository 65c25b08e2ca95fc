package unnamed;

import java.util.Map;

public interface ResultMap<K, V> extends Map<K, V>, ImmutableCollectionMarker {
   Object snapshot();
}
