package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class BoundedSortedMap<K extends Comparable<K>, V> extends AbstractMap<K, V> {
   public static final int NO_FLAGS;
   public boolean immutable;
   public volatile BoundedSortedMap<K, V>.EntrySet entrySetView;
   public List<BoundedSortedMap<K, V>.Entry> smallList = Collections.EMPTY_LIST;
   public Map<K, V> largeMap;
   public Map<K, V> largeMapDescending = largeMap = Collections.EMPTY_MAP;

   static {
      NO_FLAGS = 0;
   }

   // Returns the index of the key in the sorted list, or -(insertion point + 1) if absent.
   public final int findIndex(K key) {
      int size = this.smallList.size();
      int high = size - 1;
      if (high >= 0) {
         int cmp = key.compareTo(this.smallList.get(high).key);
         if (cmp > 0) {
            return -(size + 1);
         }

         if (cmp == 0) {
            return high;
         }
      }

      int low = 0;
      while (low <= high) {
         int mid = (low + high) / 2;
         int cmp = key.compareTo(this.smallList.get(mid).key);
         if (cmp < 0) {
            high = mid - 1;
         } else {
            if (cmp <= 0) {
               return mid;
            }

            low = mid + 1;
         }
      }

      return -(low + 1);
   }

   public final void ensureMutable() {
      if (this.immutable) {
         throw new UnsupportedOperationException();
      }
   }

   public final Map.Entry<K, V> entryAt(int index) {
      return this.smallList.get(index);
   }

   public final Set largeEntrySet() {
      return (Set) (this.largeMap.isEmpty() ? Collections.EMPTY_SET : this.largeMap.entrySet());
   }

   public final SortedMap<K, V> largeTreeMap() {
      this.ensureMutable();
      if (this.largeMap.isEmpty() && !(this.largeMap instanceof TreeMap)) {
         TreeMap<K, V> treeMap = new TreeMap<>();
         this.largeMap = treeMap;
         this.largeMapDescending = treeMap.descendingMap();
      }

      return (SortedMap<K, V>) this.largeMap;
   }

   @Override
   public final void clear() {
      this.ensureMutable();
      if (!this.smallList.isEmpty()) {
         this.smallList.clear();
      }

      if (!this.largeMap.isEmpty()) {
         this.largeMap.clear();
      }

   }

   @Override
   public final boolean containsKey(Object key) {
      Comparable comparable = (Comparable) key;
      boolean found;
      if (this.findIndex((K) comparable) < 0 && !this.largeMap.containsKey(comparable)) {
         found = false;
      } else {
         found = true;
      }

      return found;
   }

   @Override
   public final Set<Map.Entry<K, V>> entrySet() {
      if (this.entrySetView == null) {
         this.entrySetView = new EntrySet();
      }

      return this.entrySetView;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof BoundedSortedMap)) {
         return super.equals(o);
      } else {
         BoundedSortedMap other = (BoundedSortedMap) o;
         int size = this.size();
         if (size != other.size()) {
            return false;
         } else {
            int listSize = this.smallList.size();
            if (listSize != other.smallList.size()) {
               return this.entrySet().equals(other.entrySet());
            } else {
               for (int i = 0; i < listSize; ++i) {
                  if (!this.entryAt(i).equals(other.entryAt(i))) {
                     return false;
                  }
               }

               if (listSize != size) {
                  return this.largeMap.equals(other.largeMap);
               } else {
                  return true;
               }
            }
         }
      }
   }

   @Override
   public final V get(Object key) {
      Comparable comparable = (Comparable) key;
      int index = this.findIndex((K) comparable);
      V value;
      if (index >= 0) {
         value = this.smallList.get(index).value;
      } else {
         value = this.largeMap.get(comparable);
      }

      return value;
   }

   public void makeImmutable() {
      if (!this.immutable) {
         Map<K, V> map;
         if (this.largeMap.isEmpty()) {
            map = Collections.emptyMap();
         } else {
            map = Collections.unmodifiableMap(this.largeMap);
         }

         this.largeMap = map;
         Map<K, V> descending;
         if (this.largeMapDescending.isEmpty()) {
            descending = Collections.emptyMap();
         } else {
            descending = Collections.unmodifiableMap(this.largeMapDescending);
         }

         this.largeMapDescending = descending;
         this.immutable = true;
      }

   }

   @Override
   public final int hashCode() {
      int listSize = this.smallList.size();
      int hash = 0;

      for (int i = 0; i < listSize; ++i) {
         hash += this.smallList.get(i).hashCode();
      }

      if (this.largeMap.size() > 0) {
         hash += this.largeMap.hashCode();
      }

      return hash;
   }

   @Override
   public final V put(K key, V value) {
      this.ensureMutable();
      int index = this.findIndex(key);
      if (index >= 0) {
         return this.smallList.get(index).setValue(value);
      } else {
         this.ensureMutable();
         if (this.smallList.isEmpty() && !(this.smallList instanceof ArrayList)) {
            this.smallList = new ArrayList<>(16);
         }

         int insertAt = -(index + 1);
         // Keys past the list capacity go to the overflow map.
         if (insertAt >= 16) {
            return this.largeTreeMap().put(key, value);
         } else {
            if (this.smallList.size() == 16) {
               BoundedSortedMap<K, V>.Entry evicted = this.smallList.remove(15);
               this.largeTreeMap().put(evicted.key, evicted.value);
            }

            this.smallList.add(insertAt, new Entry(key, value));
            return null;
         }
      }
   }

   public final V removeAt(int index) {
      this.ensureMutable();
      V removed = this.smallList.remove(index).value;
      if (!this.largeMap.isEmpty()) {
         Iterator<Map.Entry<K, V>> iterator = this.largeTreeMap().entrySet().iterator();
         Map.Entry<K, V> first = iterator.next();
         this.smallList.add(new Entry(first.getKey(), first.getValue()));
         iterator.remove();
      }

      return removed;
   }

   @Override
   public final V remove(Object key) {
      this.ensureMutable();
      Comparable comparable = (Comparable) key;
      int index = this.findIndex((K) comparable);
      if (index >= 0) {
         return this.removeAt(index);
      } else if (this.largeMap.isEmpty()) {
         return null;
      } else {
         return this.largeMap.remove(comparable);
      }
   }

   @Override
   public final int size() {
      int listSize = this.smallList.size();
      return this.largeMap.size() + listSize;
   }

   public final class EntryIterator implements Iterator {
      public boolean canRemove;
      public Iterator<Map.Entry<K, V>> largeIterator;
      public int position;

      EntryIterator() {
         this.position = -1;
      }

      public final Iterator<Map.Entry<K, V>> getLargeIterator() {
         if (this.largeIterator == null) {
            this.largeIterator = BoundedSortedMap.this.largeMap.entrySet().iterator();
         }

         return this.largeIterator;
      }

      @Override
      public final boolean hasNext() {
         boolean hasMore;
         if (this.position + 1 >= BoundedSortedMap.this.smallList.size() && (BoundedSortedMap.this.largeMap.isEmpty() || !this.getLargeIterator().hasNext())) {
            hasMore = false;
         } else {
            hasMore = true;
         }

         return hasMore;
      }

      @Override
      public final Object next() {
         this.canRemove = true;
         int nextPosition = this.position + 1;
         this.position = nextPosition;
         Map.Entry entry;
         if (nextPosition < BoundedSortedMap.this.smallList.size()) {
            entry = (Map.Entry) BoundedSortedMap.this.smallList.get(this.position);
         } else {
            entry = (Map.Entry) this.getLargeIterator().next();
         }

         return entry;
      }

      @Override
      public final void remove() {
         if (this.canRemove) {
            this.canRemove = false;
            int flags = BoundedSortedMap.NO_FLAGS;
            BoundedSortedMap.this.ensureMutable();
            int current = this.position;
            if (current < BoundedSortedMap.this.smallList.size()) {
               --this.position;
               BoundedSortedMap.this.removeAt(current);
            } else {
               this.getLargeIterator().remove();
            }

         } else {
            throw new IllegalStateException("remove() was called before next()");
         }
      }
   }

   public class EntrySet extends AbstractSet {
      @Override
      public final boolean add(Object o) {
         Map.Entry entry = (Map.Entry) o;
         if (!this.contains(entry)) {
            BoundedSortedMap.this.put((K) entry.getKey(), (V) entry.getValue());
            return true;
         } else {
            return false;
         }
      }

      @Override
      public final void clear() {
         BoundedSortedMap.this.clear();
      }

      @Override
      public final boolean contains(Object o) {
         Map.Entry entry = (Map.Entry) o;
         V current = BoundedSortedMap.this.get(entry.getKey());
         Object value = entry.getValue();
         return current == value ? current != null || BoundedSortedMap.this.containsKey(entry.getKey()) : current != null && current.equals(value);
      }

      @Override
      public Iterator<Map.Entry<K, V>> iterator() {
         return new EntryIterator();
      }

      @Override
      public final boolean remove(Object o) {
         Map.Entry entry = (Map.Entry) o;
         if (this.contains(entry)) {
            BoundedSortedMap.this.remove(entry.getKey());
            return true;
         } else {
            return false;
         }
      }

      @Override
      public final int size() {
         return BoundedSortedMap.this.size();
      }
   }

   public final class Entry implements Map.Entry<K, V>, Comparable {
      public final K key;
      public V value;

      public Entry(K key, V value) {
         this.key = key;
         this.value = value;
      }

      public Entry() {
         throw null;
      }

      @Override
      public final int compareTo(Object o) {
         return this.key.compareTo(((Entry) o).key);
      }

      @Override
      public final boolean equals(Object o) {
         boolean same = true;
         if (o == this) {
            return true;
         } else if (!(o instanceof Map.Entry)) {
            return false;
         } else {
            Map.Entry other = (Map.Entry) o;
            Object otherKey = other.getKey();
            K key = this.key;
            if (key == null) {
               if (otherKey != null) {
                  same = false;
               }
            } else if (!key.equals(otherKey)) {
               same = false;
            }

            if (!same) {
               return false;
            } else {
               Object otherValue = other.getValue();
               V value = this.value;
               if (value == null) {
                  if (otherValue != null) {
                     same = false;
                  }
               } else if (!value.equals(otherValue)) {
                  same = false;
               }

               return same;
            }
         }
      }

      @Override
      public final K getKey() {
         return this.key;
      }

      @Override
      public final V getValue() {
         return this.value;
      }

      @Override
      public final int hashCode() {
         int valueHash = 0;
         K key = this.key;
         int keyHash;
         if (key == null) {
            keyHash = 0;
         } else {
            keyHash = key.hashCode();
         }

         V value = this.value;
         if (value != null) {
            valueHash = value.hashCode();
         }

         return keyHash ^ valueHash;
      }

      @Override
      public final V setValue(V value) {
         int flags = BoundedSortedMap.NO_FLAGS;
         BoundedSortedMap.this.ensureMutable();
         V previous = this.value;
         this.value = value;
         return previous;
      }

      @Override
      public final String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append(this.key);
         builder.append("=");
         builder.append(this.value);
         return builder.toString();
      }
   }
}
