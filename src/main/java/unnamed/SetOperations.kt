package unnamed

/**
 * Drops only the first match; the rest are copied in the set's iteration order.
 */
fun <T> minusElement(set: Set<T>, element: T): LinkedHashSet<T> {
	val result = LinkedHashSet<T>(MapCapacity.forSize(set.size))
	var removed = false
	for (item in set) {
		if (!removed && item == element) {
			removed = true
		} else {
			result.add(item)
		}
	}
	return result
}

/**
 * Set arguments are checked per element with contains; other collections go through removeAll on a
 * copy.
 */
fun <T> minus(set: Set<T>, elements: Collection<T>): Set<T> {
	val other: Collection<T> = CollectionHelpers.asCollection(elements)
	if (other.isEmpty()) {
		// An empty argument still returns a new set, never the receiver itself.
		return set.toSet()
	}
	if (other is Set) {
		val destination = LinkedHashSet<T>()
		for (element in set) {
			if (!other.contains(element)) {
				destination.add(element)
			}
		}
		return destination
	}
	val result: MutableSet<T> = LinkedHashSet<T>(set)
	result.removeAll(other)
	return result
}

fun <T> plus(set: Set<T>, elements: Iterable<T>): LinkedHashSet<T> {
	val multiplicator = if (elements is Collection<*>) elements.size else null
	// Without a known size, doubling the receiver's size is used as a guess.
	val capacity = if (multiplicator != null) set.size + multiplicator else set.size * 2
	val destination = LinkedHashSet<T>(MapCapacity.forSize(capacity))
	destination.addAll(set)
	CollectionHelpers.addAll(destination, elements)
	return destination
}

fun <T> plusElement(set: Set<T>, element: T): LinkedHashSet<T> {
	// Sized for one extra element; adding an existing element leaves the size unchanged.
	val result = LinkedHashSet<T>(MapCapacity.forSize(set.size + 1))
	result.addAll(set)
	result.add(element)
	return result
}
