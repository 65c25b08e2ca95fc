package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReadOnlyStringMap {
    public final List<String> names;
    public final Map<String, Object> values;

    public ReadOnlyStringMap(List<String> list, HashMap<String, Object> hashMap) {
        this.names = list;
        this.values = Collections.unmodifiableMap(hashMap);
    }
}
