package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * A collection whose modifying operations return a new collection instead of changing this one.
 */
public interface PersistentCollection<E> extends ReadOnlyCollection<E>, Collection, ImmutableCollectionMarker {

    /**
     * Returns PersistentOrderedSet, unlike the bulk operations, which return PersistentCollection.
     */
    @NotNull
    public PersistentOrderedSet addPersistent(Object element);

    @NotNull
    public PersistentOrderedSet removePersistent(Object element);

    /**
     * Bulk variants leave this collection untouched and return the result.
     */
    @NotNull
    public PersistentCollection<E> addAllPersistent(@NotNull Collection<? extends E> elements);

    @NotNull
    public PersistentCollection<E> removeAllPersistent(@NotNull Collection<? extends E> elements);


    @NotNull
    public PersistentOrderedSetBuilder builder();

}
