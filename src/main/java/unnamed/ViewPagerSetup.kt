package unnamed

import androidx.viewpager2.widget.ViewPager2

/**
 * Swipes are disabled, so pages only change from code.
 */
val ViewPagerSetup: (ViewPager2, ListenerEvent) -> Unit = { pager, _ ->
    pager.offscreenPageLimit = 1
    pager.isUserInputEnabled = false
    pager.j.addItemDecoration(PageItemDecoration())
}
