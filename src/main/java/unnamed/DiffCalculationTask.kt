package unnamed

import androidx.recyclerview.widget.DiffUtil

class DiffCalculationTask(
    @JvmField val host: ListDiffer,
    @JvmField val oldItems: ArrayList<Any>,
    @JvmField val newItems: List<Any>,
    @JvmField val requestId: Int,
    @JvmField val callback: PagesCallback
) : Runnable {
    override fun run() {
        // The diff is computed wherever this task runs; only the result goes to the main-thread
        // executor, tagged with requestId.
        val diff = DiffUtil.calculateDiff(DiffCallback(oldItems, newItems, host))
        host.mainThreadExecutor.execute(DiffResultTask(host, requestId, newItems, diff, callback))
    }
}
