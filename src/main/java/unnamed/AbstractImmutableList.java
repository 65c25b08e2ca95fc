package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractImmutableList<E> extends BaseList<E> implements PersistentList<E> {
    @Override
    @NotNull
    public PersistentList<E> addAll_2(@NotNull Collection<? extends E> elements) {
        // Adds the whole collection through one builder and returns the built list.
        ListBuilder builder = this.builder();
        builder.addAll(elements);
        return builder.build();
    }

    @Override
    public final boolean contains(Object element) {
        // Relies on indexOf returning -1 for an absent element.
        return this.indexOf(element) != -1;
    }

    @Override
    public final boolean containsAll(@NotNull Collection<? extends Object> elements) {
        // An empty collection gives true.
        for(Object element: elements) {
            if(!this.contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    @NotNull
    public final Iterator<E> iterator() {
        return this.listIterator(0);
    }

    @Override
    @NotNull
    public final ListIterator<E> listIterator() {
        return this.listIterator(0);
    }

    @Override
    @NotNull
    public final PersistentList<E> remove_2(E element) {
        // Only the first occurrence is removed. An absent element returns this same list.
        int index = this.indexOf(element);
        if(index == -1) {
            return this;
        }
        return this.removeAt(index);
    }

    @Override
    @NotNull
    public final PersistentList<E> removeAll_2(@NotNull Collection<? extends E> elements) {
        Collection filterElements = elements;
        // Matching uses collection.contains, so every element equal to one in the collection
        // qualifies.
        return this.removeMatching(new ContainsFilter(filterElements));
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        return new SubListView<>(this, fromIndex, toIndex);
    }

    public AbstractImmutableList() {
        super(0);
    }
}
