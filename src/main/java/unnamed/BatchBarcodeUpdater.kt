package unnamed

import android.view.View
import com.dalnezo.app.android.R
import io.gallero.sdk.ui.view.barcode.batch.BatchBarcodeListView

class BatchBarcodeUpdater(
    private val view: BatchBarcodeListView,
) {

    fun update(items: List<List<BatchBarcodeItem>>) {
        val flatList = items.flatten().toMutableList()
        // The flat list is stored on the view first so the count below reads the same items.
        view.c = flatList
        view.b.a.b(flatList, null)

        // no items: show the empty-state view and disable the actions
        if (items.isEmpty()) {
            view.listBinding.g.visibility = View.VISIBLE
            view.listBinding.f.isEnabled = false
            view.listBinding.d.isEnabled = false
        } else {
            view.listBinding.g.visibility = View.GONE
            view.listBinding.f.isEnabled = true
            view.listBinding.d.isEnabled = true
        }

        view.listBinding.e.text =
            view.e?.run {
                String.format(this, view.c.size)
            } ?: view.context.resources.getQuantityString(
                R.plurals.batch_barcode_items_count,
                view.c.size,
                view.c.size
            )
    }
}
