package unnamed

internal class MutableExtras(initialExtras: CreationExtras = Empty) : CreationExtras() {

    init {
        // Entries of initialExtras are copied into this instance at construction.
        extras.putAll(initialExtras.extras)
    }

    /**
     * Absent keys give null. The cast to erased T is unchecked.
     */
    override fun <T> get(key: Key<T>): T? = extras[key] as? T

    fun <T> put(key: Key<T>, value: T) {
        extras[key] = value
    }
}
