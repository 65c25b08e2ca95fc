package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * Map of message entries that can be frozen, optionally wrapping lazy values on iteration.
 */
public final class LazyMessageMap {
  /**
   * Shared empty instance, frozen once built so it can't be changed.
   */
  public static final LazyMessageMap DEFAULT_INSTANCE = new LazyMessageMap(0);
  public boolean immutable;
  public boolean hasLazyEntries;
  public final EntryMap entries;

  public LazyMessageMap() {
    this.entries = new EntryMap();
  }

  public LazyMessageMap(int unused) {
    this();
    this.makeImmutable();
    this.makeImmutable();
  }

  public final Iterator entryIterator() {
    EntryMap entryMap = this.entries;
    // Empty maps return a shared empty iterator without touching the entry set.
    if (entryMap.isEmpty()) {
      return Collections.emptyIterator();
    }
    else if (this.hasLazyEntries) {
      return new LazyEntryIterator(((MapEntrySet) entryMap.entrySet()).iterator());
    }
    else {
      return ((MapEntrySet) entryMap.entrySet()).iterator();
    }
  }

  /**
   * Freezes every nested message, in both the array part and the overflow part, before freezing
   * the map itself; repeat calls return early.
   */
  public final void makeImmutable() {
    if (this.immutable) {
      return;
    }
    EntryMap entryMap = this.entries;
    int i = entryMap.size;
    for (int j = 0; j < i; j++) {
      var entry = entryMap.entryAt(j).value;
      if (entry instanceof BaseMessage) {
        ((BaseMessage) entry).makeImmutable();
      }
    }
    for (Object entry2 : entryMap.overflowEntries()) {
      entry2 = ((Map.Entry) entry2).getValue();
      if (entry2 instanceof BaseMessage) {
        ((BaseMessage) entry2).makeImmutable();
      }
    }
    entryMap.makeImmutable();
    this.immutable = true;
  }

  public static boolean checkEntry(Map.Entry entry) {
    ((MessageKey) entry.getKey()).check();
    throw null;
  }

  /**
   * Only the first array entry is checked when any exist; the overflow entries are checked only
   * when the array part is empty.
   */
  public final boolean isInitialized() {
    EntryMap entryMap = this.entries;
    if (entryMap.size > 0) {
      return checkEntry(entryMap.entryAt(0));
    }
    for (Object entry : entryMap.overflowEntries()) {
      if (checkEntry((Map.Entry) entry)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final Object clone() {
    // The copy starts empty; only the lazy-entries flag is copied over directly.
    LazyMessageMap lazyMessageMap = new LazyMessageMap();
    EntryMap entryMap = this.entries;
    if (entryMap.size > 0) {
      EntryPair entryPair = entryMap.entryAt(0);
      MessageKey messageKey = (MessageKey) entryPair.key;
      Object o = entryPair.value;
      messageKey.copy();
      throw null;
    }
    for (Object entry : entryMap.overflowEntries()) {
      Map.Entry entry2 = (Map.Entry) entry;
      MessageKey messageKey = (MessageKey) entry2.getKey();
      entry2.getValue();
      messageKey.copy();
      throw null;
    }
    lazyMessageMap.hasLazyEntries = this.hasLazyEntries;
    return lazyMessageMap;
  }

  public static final int entryHashCode(Map.Entry entry) {
    var key = (MessageKey) entry.getKey();
    entry.getValue();
    key.check();
    throw null;
  }

  /**
   * Two maps are equal when their entry maps are equal; the frozen and lazy flags are not
   * compared.
   */
  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof LazyMessageMap)) {
      return false;
    }
    return this.entries.equals(((LazyMessageMap) obj).entries);
  }

  @Override
  public final int hashCode() {
    return this.entries.hashCode();
  }
}
