package unnamed

import java.util.concurrent.ConcurrentHashMap

class ComputeOnceCache<V>(compute: (Class<*>) -> V) {
    val compute: (Class<*>) -> V = compute
    val cache: ConcurrentHashMap<Class<*>, V> = ConcurrentHashMap()

    /**
     * compute may run more than once for one key when threads race. It must return non-null,
     * because ConcurrentHashMap rejects null values.
     */
    fun getOrCompute(key: Class<*>): V {
        val map = cache
        val cached = map[key]
        if (cached == null) {
            val computed = compute.invoke(key)
            // Another thread may have stored a value first; that one wins.
            val previous = map.putIfAbsent(key, computed)
            if (previous == null) {
                return computed
            }
            return previous
        }
        return cached
    }
}
