package unnamed

class StateUpdater(
    val mode: Int,
    val holder: Any?,
    val source: Any
) : Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // Throws if the argument is missing or not a String, since the cast is non-null.
                val message = (source as ConfigValues).arguments["errorDialogMessage"] as String
                (holder as DialogConfig).errorDialogMessage = message
                return Unit
            }
            else -> {
                value as TrackedValue
                holder as ValueRegistry
                // The presence check and the write share the lock so readers never see a
                // half-applied update; absent values remove the key instead of storing an empty
                // entry.
                synchronized(holder.lock) {
                    val key = source as RegistryKey
                    if (value.isPresent()) {
                        holder.entries[key] = value
                    } else {
                        holder.entries.remove(key)
                    }
                    return Unit
                }
            }
        }
    }
}
