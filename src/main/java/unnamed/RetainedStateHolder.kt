package unnamed

class RetainedStateHolder(
    private var canRetainChecker: CanRetainChecker,
) : StateRegistry, CanRetainChecker {

    /**
     * All registry calls below delegate to impl, which is built with this holder.
     */
    private val impl = StateHolderFactory.createStateHolder(this)

    private val values: MutableMap<String, Any?> = mutableMapOf()

    override fun getOrCreateState(key: String, valueProvider: ValueProvider): StateRegistry.Entry {
        return impl.getOrCreateState(key, valueProvider)
    }

    override fun clear() {
        impl.clear()
    }

    override fun isAvailable(): Boolean {
        // Availability comes from the checker given at construction, not from impl.
        return canRetainChecker.isAvailable()
    }

    override fun getKeys(): Map<String, List<Any>> {
        return impl.getKeys()
    }

    override fun getValue(key: String): Any? {
        return impl.getValue(key)
    }
}
