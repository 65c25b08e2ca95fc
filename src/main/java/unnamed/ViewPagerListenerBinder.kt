package unnamed

import androidx.viewpager2.widget.ViewPager2

object ViewPagerListenerBinder : (ViewPager2, ImagePagerViewModel) -> Unit {
    override fun invoke(
        view: ViewPager2,
        listener: ImagePagerViewModel,
    ) {
        // Keeps one page on each side laid out so neighbours are ready when swiping.
        view.offscreenPageLimit = 1
        view.addItemDecoration(HorizontalSpaceItemDecoration())

        // A fresh callback is registered each call; binding twice reports page changes twice.
        val callback = ImagePageChangeCallback(listener)
        view.registerOnPageChangeCallback(callback)
    }
}
