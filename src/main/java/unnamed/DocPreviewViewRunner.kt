package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import com.dalnezo.app.android.scanner.ScannerActivity

class DocPreviewViewRunner<ScreenT : Rendering>(
    val binding: HasRootView,
    val activity: ScannerActivity,
    val eventHandler: DocPreviewEventHandler,
) : ViewRenderer2<ScreenT> {

    override fun showRendering(
        rendering: ScreenT,
        viewEnvironment: ms2,
    ) {
        // Both casts throw ClassCastException unless the rendering is a DocPreviewScreenState and
        // the binding a PageViewHolder.
        val state = rendering as DocPreviewScreenState
        val viewBinding = binding as PageViewHolder
        viewBinding.root.setupRoot()
        viewBinding.titleText.text = state.documentName
        viewBinding.titleContainer.setOnClick(state.onTitleClicked)
        viewBinding.viewPager.setOneTimeListener(state, OneTimeListenerSetup)
        // The adapter is created on the first render and reused later. Its callbacks are
        // reassigned on every call, so they always point at the latest state.
        val pagesAdapter: PagesAdapter = viewBinding.viewPager.adapter?.let {
            it as PagesAdapter
        } ?: run {
            viewBinding.viewPager.adapter = PagesAdapter()
            viewBinding.viewPager.adapter as PagesAdapter
        }

        pagesAdapter.onDeleteClicked = state.onDeleteButtonClicked
        pagesAdapter.onRotateClicked = state.onRotateImageButtonClicked
        pagesAdapter.onImageClicked = state.onImageClicked

        // UNDISPATCHED runs the loader right away in this call until its first suspension. It is
        // cancelled with the activity lifecycle. Every showRendering launches a new one.
        activity.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            DocPreviewLoadCoroutine(
                eventHandler = eventHandler,
                activity = activity,
                pagesAdapter = pagesAdapter,
                viewBinding = viewBinding,
                state = state,
            )
        }

        viewBinding.tooltipOnboardBackground.visibility =
            if (state.onboardTooltipVisible) View.VISIBLE else View.GONE
        viewBinding.pageCounter.apply {
            // selectedIndex is zero-based and the label one-based, so index 0 shows "1".
            tvCurrentPage.text = (state.selectedIndex + 1).toString()
            tvTotalPages.text = state.images.size.toString()
        }
        viewBinding.transparentView.setOnTouchListener(OnTouchAdapter(StateCallback(state, 2), 1))

        viewBinding.pageCounter.apply {
            // Tapping the current page number goes back a page, and tapping the total goes
            // forward.
            tvCurrentPage.setOnClick(state.onPreviousPageClicked)
            tvTotalPages.setOnClick(state.onNextPageClicked)
        }

        viewBinding.btnAddImage.setOnClick(state.onAddFromGalleryClicked)
        viewBinding.btnAddScan.setOnClick(state.onAddFromScannerClicked)
        viewBinding.btnOrganise.setOnClick(state.onOrganizeClicked)
        viewBinding.btnFinish.setOnClick(state.onFinishClicked)
        viewBinding.btnFilter.setOnClick(state.onFilterClicked)
        viewBinding.btnClose.setOnClick(state.onCloseClicked)
        viewBinding.btnCrop.setOnClick(state.onCropClicked)
        viewBinding.root.setBackHandler(state.onBackClicked)
    }
}
