package unnamed

class CropPreviewRenderer<ScreenT : Rendering>(
    val binding: HasRootView
) : ViewRenderer2<ScreenT> {
    override fun render(rendering: ScreenT, viewEnvironment: ViewEnvironment) {
        // Both casts throw ClassCastException if the renderer is given any other rendering or
        // binding type.
        val screen = rendering as CropPreviewRendering
        val cropBinding = binding as OnboardingBinding
        cropBinding.root.applyWindowInsets()

        val viewPager = cropBinding.viewPager
        viewPager.setOneTimeListener(screen, CropPreviewLayoutRunner.ViewPagerSetup)

        // The adapter is created on the first render and reused afterwards.
        if (viewPager.adapter == null) {
            viewPager.adapter = CropPreviewPagerAdapter(viewPager.context)
        }
        val adapter = viewPager.adapter as CropPreviewPagerAdapter
        adapter.onPageSelected = screen.onPageSelected

        // Read before submitList, because itemCount changes once the new list is committed; the
        // runnable needs to know whether earlier pages existed.
        val hadItems = adapter.itemCount > 0

        val items = screen.pages.mapIndexed { index, page ->
            val selectedIndex = screen.selectedIndex
            ListItem(page, selectedIndex == index)
        }
        // The runnable runs only after the differ has committed this list, so page selection sees
        // the new items.
        adapter.differ.submitList(items, CropPreviewLayoutRunner.PageSelectRunnable(cropBinding, screen, hadItems))
        cropBinding.header.apply {
            tvCurrentPage.text = "${screen.selectedIndex + 1}"
            tvTotalPages.text = "${screen.pages.size}"
        }

        cropBinding.header.tvCurrentPage.bind(screen.currentPageText)
        cropBinding.header.tvTotalPages.bind(screen.totalPagesText)
        cropBinding.btnConfirm.bind(screen.confirmButtonText)
        cropBinding.btnCancel.bind(screen.onCancelClicked)
        cropBinding.root.onBackPressed(screen.onCancelClicked)
    }
}
