package unnamed;

import java.util.HashMap;

public final class StateMap {
    public static final int[] ORDINALS = {0, 1, 2, 3, 4};
    public final HashMap entries;
    public final int version;

    public StateMap(int version) {
        this.entries = new HashMap();
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof StateMap)) {
            return false;
        }
        StateMap stateMap = (StateMap) obj;
        if (stateMap.version != this.version) {
            return false;
        }
        HashMap hashMap = stateMap.entries;
        if (hashMap.size() != this.entries.size()) {
            return false;
        }
        for (StateEntry entry : (StateEntry[]) hashMap.values().toArray(new StateEntry[hashMap.size()])) {
            // 被忽略的键不参与比较
            if (!StateKeys.IGNORED_KEYS.contains(entry.key) && !entry.equals((StateEntry) this.entries.get(entry.key))) {
                return false;
            }
        }
        return true;
    }
}
