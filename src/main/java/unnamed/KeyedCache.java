package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.HashMap;

public abstract class KeyedCache {
  public final Object store;

  public KeyedCache(int kind) {
    switch (kind) {
      case 1:
        {
          char[] chars = CharTable.CHARS;
          store = new ArrayDeque<>(20);
          return;
        }
      default:
        store = new HashMap<>();
        return;
    }
  }

  @NonNull
  public abstract Object create(@NonNull Object obj);

  @NonNull
  public Object getOrCreate(@NonNull Object obj) {
    Object value;

    {
      HashMap hashMap = (HashMap) store;
      synchronized (hashMap) {
        if (!hashMap.containsKey(obj)) {
          value = create(obj);
          hashMap.put(obj, value);
        } else {
          value = hashMap.get(obj);
        }
      }
    }

    return value;
  }

  public void release(PooledItem item) {
    ArrayDeque arrayDeque = (ArrayDeque) store;

    if (arrayDeque.size() < 20) {
      arrayDeque.offer(item);
    }
  }
}
