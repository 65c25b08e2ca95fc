package unnamed

public fun <E> persistentSetOf(vararg elements: E): PersistentSet<E> =
  PersistentSetImpl.EMPTY.plus(elements.asList())

public fun <E> persistentListOf(vararg elements: E): PersistentList<E> =
  PersistentListImpl.EMPTY.plus(elements.asList())

public fun <E> PersistentSetImpl<E>.persistentVectorFrom(elements: Iterable<E>): PersistentSet<E> =
  when (elements) {
    is Collection<E> -> plus(elements)
    else -> PersistentSetImplBuilder(this).apply { addAll(elements) }.build()
  }

/**
 * Returns the receiver itself when it is already an ImmutableList; other iterables are copied.
 */
public fun <T> Iterable<T>.toImmutableList(): ImmutableList<T> =
  this as? ImmutableList<T> ?: toPersistentList()

public fun <T> Iterable<T>.toPersistentList(): PersistentList<T> = when (this) {
  is PersistentList<T> -> this
  is PersistentList.Builder<T> -> build()
  is Collection<T> -> PersistentListImpl.EMPTY.plus(this)
  else -> PersistentListImpl.EMPTY.builder().apply { addAll(this@toPersistentList) }.build()
}

public fun <T> Iterable<T>.toPersistentSet(): ImmutableSet<T> = when (this) {
  is ImmutableSet<T> -> this
  is PersistentSet.Builder<T> -> build()
  else -> PersistentSetImpl.EMPTY.persistentVectorFrom(this)
}

public fun <K, V> Map<K, V>.toPersistentOrderedMap(): ImmutableMap<K, V> =
  when (this) {
    is ImmutableMap<K, V> -> this
    is PersistentMap.Builder<K, V> -> build()
    else -> {
      val empty = PersistentOrderedMapImpl.EMPTY as PersistentOrderedMapImpl<K, V>
      // An empty source map returns the shared empty instance without building anything.
      if (isEmpty()) empty
      else PersistentOrderedMapImplBuilder(empty)
        .also { it.putAll(this) }
        .build()
    }
  }
