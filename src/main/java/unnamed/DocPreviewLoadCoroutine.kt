package unnamed

import com.dalnezo.app.android.scanner.ScannerActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

private suspend fun docPreviewLoadCoroutine(jobRef: Ref.ObjectRef<Job?>, scannerActivity: ScannerActivity, adapter: PagesAdapter, holder: PageViewHolder, state: PageState) {
    // Waits for the previous submission job to finish, so two list updates never interleave on the
    // adapter.
    jobRef.element?.let { SessionTaskUtils.joinJob(it) }
    jobRef.element = CoroutineScopeFactory.scopeOf(scannerActivity).launch {
        val items = withContext(AppDispatchers.background) {
            state.images.mapIndexed { index, image ->
                DocPreviewItem(image, index == state.selectedIndex)
            }
        }
        // when the list shrank, wait until scrolling has stopped before submitting it
        if (items.size < adapter.itemCount) {
            // Polls every 10 ms; scrollState 0 means idle, so submitting mid-scroll is avoided
            // when items disappear.
            while (holder.recyclerView.scrollState != 0) {
                delay(10)
            }
        }
        // Read before submitting: scrolling animates only if the list already had items, so the
        // first load jumps straight to the page.
        val willAnimate = adapter.itemCount > 0
        adapter.a_6.b(items) {
            holder.recyclerView.scrollToPage(state.selectedIndex, willAnimate)
        }
    }
}
