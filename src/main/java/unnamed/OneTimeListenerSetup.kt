package unnamed

import androidx.viewpager2.widget.ViewPager2

object OneTimeListenerSetup : (ViewPager2, PagerListener) -> Unit {
    override fun invoke(pager: ViewPager2, listener: PagerListener) {
        // Two offscreen pages on each side stay created, so neighbouring pages are ready when
        // swiped to.
        pager.setOffscreenPageLimit(2)
        val decoration = PagerItemDecoration()
        pager.addItemDecoration(decoration)
        // The listener is wrapped and registered once per call; calling twice registers it twice.
        pager.registerOnPageChangeCallback(ListenerPageChangeCallback(listener))
    }
}
