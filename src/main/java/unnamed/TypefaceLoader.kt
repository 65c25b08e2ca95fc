package unnamed

class TypefaceLoader {
    /**
     * Non-null results go here, in a cache built with a bound of 16.
     */
    val resultCache = BoundedCache<TypefaceKey, AsyncTypefaceResult>(16)
    /**
     * Null outcomes are remembered here, so a load that gave null is not run again.
     */
    val pendingCache = MapFactory.newMap<TypefaceKey, AsyncTypefaceResult>()
    val lock = SharedUtils(13)

    suspend fun loadTypeface(font: FontSpec, fontLoader: FontLoader, loadTypeface: TypefaceLoadBlock): Any? {
        // The loader takes no part in the key.
        val key: TypefaceKey = TypefaceKey(font, null)
        // The lock is released during the load, so two callers missing the same key may both load
        // it; the later store replaces the earlier.
        synchronized(lock) {
            val cached = resultCache.get(key)
            if (cached == null) {
                // A cached result wins; pendingCache is checked only on a miss.
                val pending = pendingCache.lookup(key)
                if (pending != null) return pending.result
            } else {
                return cached.result
            }
        }
        val output = loadTypeface.invoke()
        synchronized(lock) {
            // Null goes to pendingCache and non-null to resultCache, the same rule storeResult
            // follows.
            if (output == null) {
                pendingCache.store(key, AsyncTypefaceResult(null))
            } else {
                resultCache.put(key, AsyncTypefaceResult(output))
            }
        }
        return output
    }

    class AsyncTypefaceResult(val result: Any?) {
        override fun equals(other: Any?): Boolean {
            if (other !is AsyncTypefaceResult) return false
            return this.result == other.result
        }

        override fun hashCode(): Int {
            if (this.result == null) return 0
            return this.result.hashCode()
        }

        override fun toString(): String {
            return "AsyncTypefaceResult(result=$result)"
        }
    }

    class TypefaceKey(
        val font: FontSpec,
        val loaderKey: Any?
    ) {
        override fun hashCode(): Int {
            var n = font.hashCode()
            // Standard 31-multiplier hash; a null loaderKey counts as 0.
            n = n * 31 + (if (this.loaderKey != null) this.loaderKey.hashCode() else 0)
            return n
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TypefaceKey) return false
            if (this.font != other.font) return false
            return this.loaderKey == other.loaderKey
        }

        override fun toString(): String {
            return ToStringHelper.finish(StringBuilder("Key(font=").append(this.font).append(", loaderKey="), this.loaderKey, ')')
        }
    }

    companion object {
        @JvmStatic
        fun storeResult(qj: TypefaceLoader, font: FontSpec, fontLoader: FontLoader, result: Any?) {
            val key: TypefaceKey = TypefaceKey(font, null)
            synchronized(qj.lock) {
                if (result == null) {
                    qj.pendingCache.store(key, AsyncTypefaceResult(null))
                } else {
                    qj.resultCache.put(key, AsyncTypefaceResult(result))
                }
            }
        }
    }
}
