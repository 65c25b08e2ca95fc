package unnamed

object ItemComparators {

	@JvmField
	val ITEM_COMPARATOR: Comparator<ComposeKey> = (Comparator { item1, item2 ->
		val compare = item1.order.compareTo(item2.order)
		if (compare != 0) {
			return@Comparator compare
		}
		// Ties on order break by hashCode. Equal hashes still compare as 0.
		item1.hashCode().compareTo(item2.hashCode())
	})

}
