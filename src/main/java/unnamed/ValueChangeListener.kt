package unnamed

class ValueChangeListener(val onChanged: (DimensionProvider?) -> Unit) : ValueUpdateListener {

    var lastValue: DimensionProvider? = null

    /**
     * onChanged fires only when the value differs from the last one seen; repeated nulls stay
     * silent.
     */
    override fun updateValue(reader: ValueReader) {
        val currentValue = reader.read(ComposeModifiers.dimensionProviderKey) as DimensionProvider?
        if (currentValue != lastValue) {
            lastValue = currentValue
            onChanged(currentValue)
        }
    }

    /**
     * Equality uses only the callback's identity, so listeners wrapping the same lambda count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueChangeListener) return false
        return other.onChanged === this.onChanged
    }

    override fun hashCode(): Int {
        return onChanged.hashCode()
    }
}
