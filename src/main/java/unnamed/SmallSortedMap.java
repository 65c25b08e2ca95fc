package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Sorted map keeping up to 16 entries in a sorted array and the rest in a TreeMap overflow. Every
 * array key sorts before every overflow key. Keys must be Comparable.
 */
public class SmallSortedMap extends AbstractMap {
	
	public static final int ZERO = 0;
	
	public boolean immutable;
	
	public Object[] entries;
	
	public int entryCount;
	
	public Map overflowMap;
	
	public Map descendingOverflowMap;
	
	public volatile EntrySetView entrySetView;
	
	public SmallSortedMap() {
		Map emptyMap = Collections.emptyMap();
		this.overflowMap = emptyMap;
		this.descendingOverflowMap = emptyMap;
	}
	
	public SmallSortedMap(int i) {
		this();
	}
	
	public final Set overflowEntries() {
		return this.overflowMap.isEmpty() ? Collections.emptySet() : this.overflowMap.entrySet();
	}
	
	/** Returns the index of the key in the array, or -(insertion point + 1) if it is absent. */
	public final int binarySearch(Comparable comparable) {
		// The last entry is checked first, so appending a key larger than all others costs one
		// comparison.
		int i = this.entryCount - 1;
		int i2 = 0;
		if (i >= 0) {
			int compareTo = comparable.compareTo(((ArrayEntry)this.entries[i]).key);
			if (compareTo > 0) {
				// Insertion point entryCount is encoded negative: with 3 entries this returns -4.
				return -(this.entryCount + 1);
			}
			if (compareTo == 0) {
				return i;
			}
		}
		while (i2 <= i) {
			int i3 = (i2 + i) / 2;
			int compareTo2 = comparable.compareTo(((ArrayEntry)this.entries[i3]).key);
			if (compareTo2 < 0) {
				i = i3 - 1;
			} else {
				if (compareTo2 <= 0) {
					return i3;
				}
				i2 = i3 + 1;
			}
		}
		// For example, with keys 10 and 20, searching 15 ends with i2 = 1 and returns -2.
		return -(i2 + 1);
	}
	
	public final Object removeArrayEntry(int i) {
		checkMutable();
		Object[] objArr = this.entries;
		Object obj = ((ArrayEntry)objArr[i]).value;
		// Shifts later entries left: with 5 entries and i = 1, three entries move.
		System.arraycopy(objArr, i + 1, objArr, i, (this.entryCount - i) - 1);
		this.entryCount--;
		if (!this.overflowMap.isEmpty()) {
			// refill the freed array slot with the smallest overflow entry
			Iterator it = ensureOverflowMap().entrySet().iterator();
			// The overflow is a TreeMap, so its first entry has the smallest key. Moving it keeps
			// the array sorted and ahead of the overflow.
			Map.Entry entry = (Map.Entry)it.next();
			Object[] objArr2 = this.entries;
			int i2 = this.entryCount;
			objArr2[i2] = new ArrayEntry(this, (Comparable)entry.getKey(), entry.getValue());
			this.entryCount = i2 + 1;
			it.remove();
		}
		return obj;
	}
	
	public final SortedMap ensureOverflowMap() {
		checkMutable();
		// The shared empty map is replaced by a TreeMap once; a TreeMap that was emptied is
		// reused.
		if (this.overflowMap.isEmpty() && !(this.overflowMap instanceof TreeMap)) {
			TreeMap treeMap = new TreeMap();
			this.overflowMap = treeMap;
			// descendingMap is a live view, so it follows later changes to the TreeMap.
			this.descendingOverflowMap = treeMap.descendingMap();
		}
		return (SortedMap)this.overflowMap;
	}
	
	public final Object putEntry(Comparable comparable, Object obj) {
		checkMutable();
		int binarySearch = binarySearch(comparable);
		if (binarySearch >= 0) {
			return ((ArrayEntry)this.entries[binarySearch]).setValue(obj);
		}
		checkMutable();
		if (this.entries == null) {
			// The array is allocated on the first insert; clear drops it again.
			this.entries = new Object[16];
		}
		int i = -(binarySearch + 1);
		// A key sorting after all 16 array slots goes straight to the overflow.
		if (i >= 16) {
			return ensureOverflowMap().put(comparable, obj);
		}
		int i2 = this.entryCount;
		if (i2 == 16) {
			// the array is full: move its last entry to the overflow map
			ArrayEntry evicted = (ArrayEntry)this.entries[15];
			// This offsets the increment below, so a full array stays at 16.
			this.entryCount = i2 - 1;
			SortedMap ensureOverflowMap = ensureOverflowMap();
			Object k = evicted.key;
			Object v = evicted.value;
			ensureOverflowMap.put(k, v);
		}
		Object[] objArr = this.entries;
		// The old slot 15 falls off the end; when the array was full it was already copied to the
		// overflow.
		System.arraycopy(objArr, i, objArr, i + 1, (16 - i) - 1);
		this.entries[i] = new ArrayEntry(this, comparable, obj);
		this.entryCount++;
		return null;
	}
	
	public void makeImmutable() {
		if (!this.immutable) {
			// Later writes fail in checkMutable before any TreeMap could be created.
			this.overflowMap = this.overflowMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.overflowMap);
			this.descendingOverflowMap = this.descendingOverflowMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.descendingOverflowMap);
			this.immutable = true;
		}
	}
	
	@Override
	public final void clear() {
		checkMutable();
		if (this.entryCount != 0) {
			this.entries = null;
			this.entryCount = 0;
		}
		if (!this.overflowMap.isEmpty()) {
			this.overflowMap.clear();
		}
	}
	
	@Override
	public final boolean containsKey(Object obj) {
		Comparable comparable = (Comparable)obj;
		return binarySearch(comparable) >= 0 || this.overflowMap.containsKey(comparable);
	}
	
	@Override
	public final Set entrySet() {
		if (this.entrySetView == null) {
			this.entrySetView = new EntrySetView(this);
		}
		return this.entrySetView;
	}
	
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof SmallSortedMap)) {
			return super.equals(obj);
		}
		SmallSortedMap smallSortedMap = (SmallSortedMap)obj;
		int size = size();
		if (size != smallSortedMap.size()) {
			return false;
		}
		int i = this.entryCount;
		// The same mappings can be split differently between array and overflow, so compare whole
		// entry sets.
		if (i != smallSortedMap.entryCount) {
			return entrySet().equals(smallSortedMap.entrySet());
		}
		for (int i2 = 0; i2 < i; i2++) {
			if (!getArrayEntry(i2).equals(smallSortedMap.getArrayEntry(i2))) {
				return false;
			}
		}
		// If every entry is in the array, both overflow maps are empty.
		return i == size || this.overflowMap.equals(smallSortedMap.overflowMap);
	}
	
	@Override
	public final Object get(Object obj) {
		Comparable comparable = (Comparable)obj;
		int binarySearch = binarySearch(comparable);
		if (binarySearch >= 0) {
			return ((ArrayEntry)this.entries[binarySearch]).value;
		}
		return this.overflowMap.get(comparable);
	}
	
	public final ArrayEntry getArrayEntry(int i) {
		// Slots from entryCount onward may hold stale references.
		if (i >= this.entryCount) {
			throw new ArrayIndexOutOfBoundsException(i);
		}
		return (ArrayEntry) this.entries[i];
	}
	
	@Override
	public final int hashCode() {
		int length = this.entryCount;
		int i = 0;
		for (int i2 = 0; i2 < length; i2++) {
			i += this.entries[i2].hashCode();
		}
		// Adds the array entry hashes and then the overflow map's own hash.
		return this.overflowMap.size() > 0 ? i + this.overflowMap.hashCode() : i;
	}
	
	public final void checkMutable() {
		if (this.immutable) {
			throw new UnsupportedOperationException();
		}
	}
	
	@Override
	public final Object put(Object obj, Object obj2) {
		return putEntry((Comparable) obj, obj2);
	}
	
	@Override
	public final Object remove(Object obj) {
		checkMutable();
		Comparable comparable = (Comparable)obj;
		int binarySearch = binarySearch(comparable);
		if (binarySearch >= 0) {
			return removeArrayEntry(binarySearch);
		}
		return this.overflowMap.isEmpty() ? null : this.overflowMap.remove(comparable);
	}
	
	@Override
	public final int size() {
		return this.overflowMap.size() + this.entryCount;
	}
}
