package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MergedIterator implements Iterator {
    public boolean canRemove;
    public Iterator delegate;
    public final ArrayBackedMap owner;
    /**
     * Starts at -1; array entries come first by index, then overflow map entries through the
     * delegate.
     */
    public int index;

    @Override
    public final void remove()
    {
        int i = this.index;
        if (this.canRemove) {
            // Remove is allowed once per next call.
            this.canRemove = false;
            int marker = ArrayBackedMap.marker;
            ArrayBackedMap owner = this.owner;
            owner.checkMutable();
            if (i < owner.entryCount) {
                // Stepping back keeps the next call on the entry that shifted into the removed
                // slot.
                this.index--;
                owner.removeAt(i);
                return;
            }
            // Past the array part, removal goes to the overflow map iterator.
            getDelegateIterator().remove();
            return;
        }
        throw new IllegalStateException("remove() was called before next()");
    }

    @Override
    public final Object next()
    {
        this.canRemove = true;
        int i = this.index + 1;
        this.index = i;
        ArrayBackedMap map = this.owner;
        if (i < map.entryCount) {
            return (ArrayEntry) map.entries[i];
        }
        return (Map.Entry) getDelegateIterator().next();
    }

    @Override
    public final boolean hasNext()
    {
        int i = this.index + 1;
        ArrayBackedMap map = this.owner;
        // Beyond the array entries, overflow is checked before creating its iterator.
        if (i >= map.entryCount) {
            if (!map.overflow.isEmpty() && getDelegateIterator().hasNext()) {
                return true;
            }
            return false;
        }
        return true;
    }

    public MergedIterator(ArrayBackedMap owner) {
        this.owner = owner;
        this.index = -1;
    }

    /**
     * Created lazily so maps without overflow never allocate one.
     */
    public final Iterator getDelegateIterator() {
        if (this.delegate == null) {
            this.delegate = this.owner.overflow.entrySet().iterator();
        }
        return this.delegate;
    }
}
