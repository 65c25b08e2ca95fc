package unnamed

import androidx.compose.foundation.pager.PagerState

class HomeUiLaunchEffect(
    val pager: PagerState,
    val state: HomeScreen.HomeScreenState,
) {

    suspend fun run() {
        val ordinal = state.currentScreen.ordinal
        // The pager page index is the screen's enum ordinal, so page order must match enum
        // declaration order.
        pager.scrollToPage(ordinal)
    }
}
