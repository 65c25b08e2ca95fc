package unnamed

/** Orders [IndexedEntry] values by ascending index. */
class IndexComparator : Comparator<IndexedEntry> {
    /**
     * Equal indexes compare as 0. compareValues avoids subtraction overflow.
     */
    override fun compare(first: IndexedEntry, second: IndexedEntry) =
        compareValues(first.index, second.index)
}
