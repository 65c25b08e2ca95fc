package unnamed

object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        // Relies entirely on the elements' own compareTo.
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        // Returns the existing reverse singleton instead of wrapping this comparator.
        return ReverseNaturalComparator
    }
}
