package unnamed;

import java.util.Iterator;
import java.util.Set;

public abstract class ImmutableSetBase extends AbstractSetBase implements Set {

	public transient EntrySetView entrySet;

	public ImmutableSetBase(int capacity) {
		super(capacity);
	}

	@Override
	public final boolean equals(Object other) {
		boolean result = true;
		if (other != this) {
			if (other instanceof Set) {
				Set set = (Set)other;

				try {
					if (this.size() == set.size() && this.containsAll(set)) {
						result = true;
					} else {
						result = false;
					}
				} catch (NullPointerException e) {
					result = false;
				} catch (ClassCastException e) {
					result = false;
				}
			} else {
				result = false;
			}
			return result;
		} else {
			return result;
		}
	}

	@Override
	public final int hashCode() {
		Iterator iterator = this.iterator();

		int hash;
		int elementHash;
		for (hash = 0; iterator.hasNext(); hash += elementHash) {
			Object element = iterator.next();
			if (element != null) {
				elementHash = element.hashCode();
			} else {
				elementHash = 0;
			}
		}

		return hash;
	}
}
