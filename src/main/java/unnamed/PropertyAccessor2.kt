package unnamed

internal class PropertyAccessor2<T, V>(@JvmField val property: MutableProperty<T, V?>) : FieldAccessor<T, V> {

    override fun get(itr: T): V? {
        return property[itr]
    }

    override fun getNonNull(itr: T): V {
        return get(itr) ?: error("Field ${property.name} is not set")
    }

    /**
     * Returns null if the value was stored or already equal. Otherwise it returns the existing
     * value and leaves the property unchanged. A stored null counts as unset.
     */
    override fun setOnce(itr: T, value: V): V? {
        val oldValue: V? = get(itr)
        if (oldValue == null) {
            property[itr] = value
            return null
        } else if (oldValue == value) {
            return null
        } else {
            return oldValue
        }
    }
}
