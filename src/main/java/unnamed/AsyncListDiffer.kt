package unnamed

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

class AsyncListDiffer<T> private constructor(
    private val updateCallback: AdapterListUpdateCallback,
    private val config: AsyncDifferConfig<T>,
) {

    constructor(adapter: RecyclerView.Adapter<*>, diffCallback: DiffUtil.ItemCallback<T>) : this(
        AdapterListUpdateCallback(adapter),
        AsyncDifferConfig.Builder(diffCallback).build(),
    )

    /**
     * Counts submissions so that a stale diff result can be recognised by its number.
     */
    private var counter: Int = 0

    private val mainThreadExecutor = MainThreadExecutor()

    /**
     * Copy-on-write lets a listener add or remove listeners while being notified.
     */
    private val listeners = CopyOnWriteArrayList<ListListener<T>>()

    /**
     * The mutable backing list; readOnlyList is what gets handed to listeners.
     */
    private var currentList: ArrayList<T> = ArrayList()

    private var readOnlyList: List<T> = emptyList()

    /**
     * Listeners see the new list before the commit callback runs, so the callback observes every
     * listener's reaction.
     */
    private fun notifyListeners(oldList: List<T>, commitCallback: CommitCallback?) {
        for (listener in this.listeners) {
            listener.onCurrentListChanged(oldList, this.readOnlyList)
        }
        if (commitCallback != null) {
            commitCallback.run()
        }
    }

    fun interface ListListener<T> {
        public abstract fun onCurrentListChanged(previousList: List<T>, currentList: List<T>)
    }

    class MainThreadExecutor : Executor {
        private val handler: Handler

        init {
            this.handler = Handler(Looper.getMainLooper())
        }

        override fun execute(command: Runnable) {
            // Posts to the main looper, so commands run later on the main thread, never inline.
            this.handler.post(command)
        }
    }
}
