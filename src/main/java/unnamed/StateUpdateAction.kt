package unnamed

class StateUpdateAction(
    val holder: SaveableHolder<Any?>, 
    val saver: Saver<Any?, Any?>, 
    val registry: SaveableStateRegistry, 
    val key: String, 
    val value: Any?, 
    val inputs: Array<out Any>) : Function0<Unit> {
    override fun invoke() {
        val currentRegistry = holder.state
        // Identity comparison, so a different registry instance counts as a change even if it
        // would compare equal.
        val registryChanged = currentRegistry !== registry
        if (registryChanged) {
            holder.state = registry
        }
        val currentKey = holder.key
        val keyChanged = currentKey != key
        if (keyChanged) {
            holder.key = key
        }
        holder.factory = saver
        holder.value = value
        holder.values = inputs
        val entry = holder.entry
        // Re-register only when the registry or the key changed
        if (entry != null && (registryChanged || keyChanged)) {
            // The entry is unregistered and cleared before notifyChanged, so the holder can
            // register again under the new registry or key.
            entry.unregister()
            holder.entry = null
            holder.notifyChanged()
        }
    }
}
