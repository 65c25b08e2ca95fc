/*
 * Draws the home screen as a tab row over a horizontal pager of two nested Circuit screens, and
 * keeps the pager, the tabs and the state's current tab in step. Taps, swipes and back presses all
 * become ChangeTab events. The presenter stores the new tab, and the value comes back here through
 * the effect keyed on it.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dalnezo.app.android.R
import com.dalnezo.app.android.payment.SubscriptionState
import com.slack.circuit.foundation.CircuitContent
import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui

/** The home screen's pages; a page's index in the pager is its ordinal. */
enum class HomeTab(@StringRes val titleRes: Int, val screen: Screen) {
    Tools(R.string.dashboard_toolbar_main_title_tools, ToolsScreen()),
    /**
     * Entry order sets tab and page order, because ordinals index the pager, the tab row and back
     * navigation; adding an entry adds a page.
     */
    Files(R.string.dashboard_toolbar_main_title_files, DocumentsScreen());

    companion object {
        @JvmField
        val ALL: List<HomeTab> = entries
    }
}

/** Whether the rating prompt is due, and the user's subscription state it depends on. */
data class NudgeState(val shouldShowRating: Boolean, val subscriptionState: SubscriptionState)

/**
 * The home screen: a pager of the tools and the documents, each a nested screen whose navigation
 * events go to the home's navigator.
 */
@Composable
fun HomeUi(state: HomeScreen.HomeScreenState, modifier: Modifier) {
    /**
     * The page count comes from the tab list, so every page index has a HomeTab.
     */
    val pagerState = rememberPagerState { HomeTab.ALL.size }
    /**
     * Restarted with the pager and the state whenever the current tab changes.
     */
    LaunchedEffect(state.currentScreen) { HomeUiLaunchEffect(pagerState, state).run() }
    // A swipe to another page becomes a tab change in the state.
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page when it starts and again on each change of
        // currentPage, so the page a swipe lands on reaches the sink.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            state.eventSink(HomeScreen.HomeScreenState.HomeScreenEvent.ChangeTab(HomeTab.ALL[page]))
        }
    }
    // Back goes to the previous page; on the first page it leaves the home.
    BackHandler(enabled = state.currentScreen.ordinal > 0) {
        // From Files (ordinal 1), back selects Tools. On Tools the handler is disabled and back
        // falls through to the next handler.
        state.eventSink(HomeScreen.HomeScreenState.HomeScreenEvent.ChangeTab(HomeTab.entries[state.currentScreen.ordinal - 1]))
    }
    Column(modifier = modifier.fillMaxSize()) {
        TabRow(selectedTabIndex = state.currentScreen.ordinal) {
            HomeTab.ALL.forEach { tab ->
                Tab(
                    selected = tab == state.currentScreen,
                    onClick = { state.eventSink(HomeScreen.HomeScreenState.HomeScreenEvent.ChangeTab(tab)) },
                    text = { Text(stringResource(tab.titleRes)) },
                )
            }
        }
        // The page next to the current one is composed too, so a swipe shows it at once.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f), beyondViewportPageCount = 1) { page ->
            CircuitContent(HomeTab.ALL[page].screen, onNavEvent = { state.onNestedNavEvent(it) })
        }
    }
}

class HomeUiFactory : Ui.Factory {
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? = when (screen) {
        // HomeScreen is matched by equality rather than by type.
        HomeScreen -> ui<HomeScreen.HomeScreenState> { state, modifier -> HomeUi(state, modifier) }
        else -> null
    }
}
