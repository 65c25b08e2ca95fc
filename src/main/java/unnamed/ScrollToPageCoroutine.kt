package unnamed

/**
 * Waits for the first layout, then jumps to [page] without animation.
 */
suspend fun scrollToPage(pagerState: PagerState, page: Int) {
    pagerState.awaitLayoutModifier.waitForFirstLayout()
    val targetPage = page
    val pageOffsetFraction = 0.0f
    // The fraction is fixed at 0 just above, so this range check never fails.
    if (!(-0.5 <= pageOffsetFraction && pageOffsetFraction <= 0.5)) {
        Preconditions.fail("pageOffsetFraction $pageOffsetFraction is not within the range -0.5 to 0.5")
    }
    // The page is coerced into the pager's page range first, so an index past either end does not
    // reach snapToItem unchanged.
    pagerState.snapToItem(
        pagerState.coerceInPageRange(targetPage),
        pageOffsetFraction,
        true
    )
}
