package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnezo.app.android.scanner.ScannerActivity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class FilterPagerRenderer<ScreenT : Rendering>(
    val binding: HasRootView,
    val adapter: ImageFiltersAdapter,
    val activity: ScannerActivity,
    val scope: RenderScope
) : ViewRenderer2<ScreenT> {

    /**
     * Render runs on every state change. The one-time setup is guarded by the null-adapter checks.
     */
    override fun render(
        rendering: ScreenT,
        viewEnvironment: ViewEnvironment
    ) {
        val state = rendering as ImagePickerState
        val filterPagerBinding = binding as FilterPagerBinding
        val root = filterPagerBinding.root
        root.applyInsets()

        val viewPager = filterPagerBinding.viewPager
        viewPager.setOneTimeListener(state, ViewPagerListenerBinder)
        // The thumbnail list is only set up the first time it has no adapter
        val thumbnails = filterPagerBinding.thumbnails.takeIf { it.adapter == null }
        if (thumbnails != null) {
            thumbnails.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
            thumbnails.adapter = adapter
            thumbnails.itemAnimator = null
        }

        val images = state.images
        val idx = state.selectedIndex
        // When the selected index is out of range, including when the list is empty, rendering
        // stops here and the indicator and buttons keep their last values.
        val capturedImage = images.getOrNull(idx) ?: return
        // The callback is rebound on every render so that it captures the current state.
        adapter.onFilterSelected = CallbackFunction(state, 1)

        val newFilterIdx = capturedImage.filter.ordinal
        val oldSelectedFilter = adapter.selectedPosition
        val hasSelectionChanged = oldSelectedFilter != newFilterIdx

        // Only the two affected rows are refreshed. For example, a move from 2 to 4 rebinds row 4
        // with true and row 2 with false.
        if (hasSelectionChanged) {
            adapter.selectedPosition = newFilterIdx
            adapter.notifyItemChanged(newFilterIdx, ImageFiltersAdapter.ItemChangedEvent(true))
            adapter.notifyItemChanged(oldSelectedFilter, ImageFiltersAdapter.ItemChangedEvent(false))
        }

        // The list holds one entry per filter, in ordinal order, so a row position equals the
        // filter ordinal used as selectedPosition.
        val dataSet = UpdateEvent.values()
            .map { sampleFilter -> capturedImage.copy(filter = sampleFilter) }
        adapter.differ.submitList(dataSet, null)


        // The pager adapter is created once and reused. Its click handler is replaced below so it
        // follows the newest state.
        val pagerAdapter = if (viewPager.adapter == null) {
            viewPager.adapter = FilterPreviewPagerAdapter()
            viewPager.adapter as FilterPreviewPagerAdapter
        } else {
            viewPager.adapter as FilterPreviewPagerAdapter
        }
        pagerAdapter.onImageClicked = state.onImageClicked
        // UNDISPATCHED runs bind on the current thread right away, up to its first suspension. A
        // fresh scope is created on every render.
        CoroutineScopeFactory.createScope(activity).launch(start = CoroutineStart.UNDISPATCHED) {
            this@FilterPagerRenderer.scope.bind(activity, filterPagerBinding, pagerAdapter, state)
        }

        val applyToAllCheckbox = filterPagerBinding.btnApplyToAll
        applyToAllCheckbox.isChecked = state.multiSelect

        val pageIndicator = filterPagerBinding.pageIndicator
        val previousPageText = pageIndicator.tvCurrentPage
        // The page number is shown 1-based, so index 0 displays as "1".
        previousPageText.text = "${idx.inc()}"
        val nextPageText = pageIndicator.tvTotalPages
        nextPageText.text = "${state.images.size}"

        previousPageText.setOnClickAction(state.onPreviousPageClicked)
        nextPageText.setOnClickAction(state.onNextPageClicked)

        val confirmButton = filterPagerBinding.btnConfirm
        confirmButton.setOnClickAction(state.onConfirmClicked)

        val backButton = filterPagerBinding.btnCancel
        backButton.setOnClickAction(state.onBackClicked)

        applyToAllCheckbox.setOnClickAction(state.onApplyToAllClicked)

        root.setOnBackPressed(state.onBackClicked)
    }
}
