package unnamed

class CloseableRegistry {

    private val lock = ComposerConfig(18)

    private val closeables: MutableSet<AutoCloseable> = mutableSetOf()

    private val keyToCloseable: MutableMap<String, AutoCloseable> = mutableMapOf()

    @Volatile
    private var isClosed: Boolean = false

    constructor()

    /**
     * Once the registry is closed, a new closeable is closed at once instead of being kept.
     */
    fun addCloseable(closeable: AutoCloseable) {
        if (isClosed) {
            closeQuietly(closeable)
            return
        }

        synchronized(lock) {
            closeables.add(closeable)
        }
    }

    constructor(vararg closeables: AutoCloseable) : this() {
        this.closeables.addAll(closeables)
    }

    constructor(viewModelScope: CoroutineScopeLike) : this() {
        this.putCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", CoroutineScopeCloser(viewModelScope.coroutineContext))
    }

    constructor(viewModelScope: CoroutineScopeLike, vararg closeables: AutoCloseable) : this() {
        this.putCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", CoroutineScopeCloser(viewModelScope.coroutineContext))
        this.closeables.addAll(closeables)
    }


    /**
     * Null is ignored; a failing close is rethrown wrapped in RuntimeException.
     */
    private fun closeQuietly(closeable: AutoCloseable?) {
        if (closeable == null) {
            return
        }

        try {
            closeable.close()
        } catch (e: Exception) {

            throw RuntimeException(e)
        }
    }

    /**
     * Replacing an entry closes the previous one under the same key.
     */
    fun putCloseable(key: String, closeable: AutoCloseable) {
        if (isClosed) {
            closeQuietly(closeable)
            return
        }

        val oldValue: AutoCloseable?

        synchronized(lock) {
            oldValue = keyToCloseable.put(key, closeable)
        }

        // Closed outside the lock, so a slow close does not hold it.
        closeQuietly(oldValue)
    }

    /**
     * Closes every kept closeable, keyed ones included; what is added afterwards is closed at once.
     */
    fun clear() {
        if (isClosed) {
            return
        }
        isClosed = true

        synchronized(lock) {
            for (closeable in keyToCloseable.values) {
                closeQuietly(closeable)
            }
            for (closeable in closeables) {
                closeQuietly(closeable)
            }
            closeables.clear()
        }
    }
}
