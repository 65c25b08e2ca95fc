package unnamed

class PagerBackwardPagingAction(private val pagerState: PagerState) : suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        val defaultOffset = PagerBackwardPagingActionDefaults.defaultOffset
        // With zero pages nothing is scrolled. Otherwise the pager jumps to its last page.
        if (pagerState.pageCount - 1 >= 0) {
            pagerState.scrollToPage(pagerState.pageCount - 1)
        }
    }
}
