package unnamed

class Http2Settings {
    @JvmField
    val values = IntArray(10)
    @JvmField
    var presentFlags = 0
    val initialWindowSize: Int
        get() = if (presentFlags and 128 != 0) {
            values[7]
        } else 65535

    operator fun set(id: Int, value: Int) {
        // Ids outside 0..9 are ignored.
        if (id in values.indices) {
            presentFlags = 1 shl id or presentFlags
            values[id] = value
        }
    }

    fun merge(other: Http2Settings) {
        // Only settings present in other overwrite these.
        for (i in 0..9) {
            if (1 shl i and other.presentFlags != 0) {
                set(i, other.values[i])
            }
        }
    }
}
