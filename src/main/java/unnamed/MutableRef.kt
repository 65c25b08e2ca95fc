package unnamed

/**
 * Mutable box for sharing a single value by reference; equality compares the current value.
 */
data class MutableRef<R>(var value: R)
