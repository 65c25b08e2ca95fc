package unnamed

import android.content.Context

abstract class ObservableValue<T>(context: Context, @JvmField val taskExecutor: TaskExecutor3) {
    @JvmField
    val appContext: Context

    @JvmField
    val lock = Any()

    @JvmField
    val observers = LinkedHashSet<ValueObserver<T>>()

    @JvmField
    var value: T? = null

    init {
        this.appContext = context.applicationContext
    }

    abstract fun fetchValue(): T

    fun setValue(newValue: T) {
        synchronized(lock) {
            val currentValue = this.value
            // A null current value always counts as changed, so the first value is delivered even
            // if equals would match.
            if (currentValue == null || (!currentValue.equals(newValue))) {
                this.value = newValue

                // Observers are snapshotted under the lock so they can be notified on the main
                // executor while the set is changing.
                val copyOfSet = observers.toList()
                taskExecutor.mainExecutor.execute(IndexedTask(2, copyOfSet, this))
            }
        }
    }

    abstract fun startObserving()

    abstract fun stopObserving()
}
