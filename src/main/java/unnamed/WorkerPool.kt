package unnamed

class WorkerPool(val type: Int) : PointerIconSpec {
    /**
     * Equal only to an instance of the exact same class with the same type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WorkerPool
        return type == other.type
    }

    override fun hashCode() = type

    override fun toString() = "AndroidPointerIcon(type=$type)"
}
