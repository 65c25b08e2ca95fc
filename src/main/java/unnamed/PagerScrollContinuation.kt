package unnamed

import kotlin.math.abs

/**
 * Animates the pager to [page]. When the page is not visible and at least three pages away,
 * the pager first jumps closer to it.
 */
class PagerScrollContinuation(
    val state: PagerScrollState,
    val page: Int,
    val offset: Float,
    val animationSpec: AnimationSpec<Float>,
) {
    suspend operator fun invoke(parentCoroutineScope: ScrollingScope) {
        val pagerCoroutineScope = PagerAnimateScrollScope(parentCoroutineScope, state)

        val applyTargetPage: ScrollingScope.(Int) -> Unit = { targetPage ->
            state.scrollPosition.updateTargetPage(state.coerceInPageRange(targetPage))
        }

        val threshold = PagerStateDefaults.scrollThreshold
        // The target is set first, clamped to the valid page range.
        pagerCoroutineScope.applyTargetPage(page)

        val forward = page > state.currentPage
        val visiblePagesOffset = pagerCoroutineScope.lastVisiblePageIndex() - state.currentPage + 1
        // Jumps only when the target lies past the visible pages in the scroll direction and at
        // least three pages away.
        if (((forward && page > pagerCoroutineScope.lastVisiblePageIndex()) || (!forward && page < state.currentPage)) &&
            abs(page - state.currentPage) >= 3
        ) {
            // Example: currentPage 2, last visible 4 gives offset 3; page 10 snaps to 7.
            val preJumpPage = if (forward) {
                (page - visiblePagesOffset).coerceAtLeast(state.currentPage)
            } else {
                (visiblePagesOffset + page).coerceAtMost(state.currentPage)
            }
            pagerCoroutineScope.snapToPage(preJumpPage)
        }

        // Measured after any snap, so only the remaining distance plus offset animates.
        val targetOffset = pagerCoroutineScope.distanceToPage(page) + offset
        val previousValue = FloatHolder()
        val animationBlock = ScrollAnimationBlock(previousValue, pagerCoroutineScope)
        animateFloat(targetOffset, animationSpec, animationBlock)
    }
}
