package unnamed;

import java.util.ConcurrentModificationException;

import org.jetbrains.annotations.NotNull;

/**
 * Fail-fast iterator that lets remove be called once after each next.
 */
public final class MapIterator<E> extends LinkedSetIterator<E> {
    public E current;
    @NotNull
    public final LinkedSetBuilder<E> map;
    public int expectedModCount;
    public boolean canRemove;

    public MapIterator(@NotNull LinkedSetBuilder<E> map) {
        super(map.firstElement, map.hashMapBuilder);
        this.map = map;
        this.expectedModCount = map.hashMapBuilder.modCount;
    }

    @Override
    public E next() {
        // Any change to the backing map not made through this iterator invalidates it.
        if (map.hashMapBuilder.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        } else {
            current = (E) super.next();
            canRemove = true;
            return current;
        }
    }

    @Override
    public void remove() {
        if (!canRemove) {
            throw new IllegalStateException();
        } else {
            Casts.toMutableCollection(map).remove(current);
            current = null;
            canRemove = false;
            // Takes the new count after its own removal so the next call does not throw.
            expectedModCount = map.hashMapBuilder.modCount;
            // Steps back one position so the element after the removed one is not skipped.
            --this.index;
        }
    }
}
