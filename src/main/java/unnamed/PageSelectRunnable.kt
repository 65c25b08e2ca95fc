package unnamed

class PageSelectRunnable(
    val binding: CropPreviewScreenBinding,
    val holder: CropPreviewState,
    val animated: Boolean,
) : Runnable {

    /**
     * pageIndex is read when this runs, not when it is created.
     */
    override fun run() {
        binding.viewPager.b(holder.pageIndex, animated)
    }
}
