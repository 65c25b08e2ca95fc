package unnamed

class MultiMapRemover(
    private val owner: ProviderRegistry,
    private val key: String,
    private val item: ValueProvider,
) : Registry.Entry {
    /**
     * Removes the key first, then restores it only when entries remain, so an emptied list never
     * stays in the map.
     */
    override fun remove(): Boolean {
        val list = owner
            .providers
            .remove(key)
        val removed = list?.remove(item)
        // Put the remaining entries back under the key.
        if (!list.isNullOrEmpty()) {
            owner.providers[key] = list
        }
        // False when the key was absent or the item was not in its list.
        return removed == true
    }
}
