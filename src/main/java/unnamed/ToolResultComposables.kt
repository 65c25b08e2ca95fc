package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalnezo.app.android.R
import kotlin.ranges.IntRange

/**
 * Renders one file row for a tool result, with progress while a tool is pending or running and
 * trailing selection controls.
 */
@Composable
fun ToolResultAction(
    document: Document,
    isPro: Boolean,
    selectionState: SelectionState,
    tool: ToolsContract.Progress?,
    fileName: String?,
    onClick: (Boolean) -> Unit,
    modifier: Modifier,
    onDismiss: () -> Unit,
) {
    // Both gestures go through the same callback; the Boolean tells a long press (true) from a
    // plain tap (false).
    val onItemClick = { onClick(false) }
    val onItemLongClick = { onClick(true) }
    val itemModifier = modifier
        .composed { Modifier.combinedClickable(onClick = onItemClick, onLongClick = onItemLongClick) }
        .background(
            if (isPro && selectionState is SelectionState.Active) {
                AppColors.selectedItemBackground
            } else {
                AppColors.itemBackground
            },
        )
    // With no tool in progress the value is null and the row shows no progress.
    val progress = when (tool) {
        is ToolsContract.Progress.Pending -> {
            ItemProgress.Message(stringResource(id = tool.status.titleRes), tool.progress)
        }
        is ToolsContract.Progress.Running -> {
            val runningTool = tool.tool
            // The title depends on which kind of tool is running
            val title = if (Tools.Compress.tools().contains(runningTool)) {
                stringResource(id = R.string.tool_result_action_in_progress_compressing_title)
            } else if (Tools.Convert.tools().contains(runningTool)) {
                stringResource(id = R.string.tool_result_action_in_progress_converting_title)
            } else if (runningTool is Tools.Organize.Merge) {
                stringResource(id = R.string.tool_result_action_in_progress_merging_title)
            } else {
                stringResource(id = R.string.tool_result_action_in_progress_generic_title)
            }
            ItemProgress.Tool(title, tool.progress, tool.stage)
        }
        null -> null
    }
    // A missing file name is shown as an empty string rather than skipping the row.
    FileListItem(document, itemModifier, progress, fileName ?: "") {
        FileItemTrailing(selectionState, isPro, onClick, onDismiss)
    }
}

/**
 * Hosts the file list inside pull-to-refresh and publishes the top and bottom bars that match the
 * current mode.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchOrSelectionBar(
    state: ToolsContract.ToolsUiState,
    modifier: Modifier,
) {
    val pullToRefreshState = rememberPullToRefreshState()
    val listState = rememberLazyListState()
    PullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = { state.onRefresh() },
        modifier = modifier,
        state = pullToRefreshState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = pullToRefreshState,
                isRefreshing = state.isRefreshing,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        },
    ) {
        FilesList(listState = listState, state = state)
    }
    // Selection mode takes priority over search: while a selection is active, the search bars are
    // not set.
    if (state.selection is SelectionState.Active) {
        LocalTopBar.current.set(BarContent(true, "selection_mode") { SelectionTopBar(state) })
        LocalBottomBar.current.set(BarContent(true, "selection_mode") { SelectionBottomBar(state) })
    } else {
        val search = state.search
        LocalTopBar.current.set(
            BarContent(search.isActive, "search_mode", { SearchTopBar(state) }, { SearchTopBarActions(state) }),
        )
        // The bottom bar is given empty content in search mode, so only its visibility flag
        // matters there.
        LocalBottomBar.current.set(BarContent(search.isActive, "search_mode") {})
    }
    // A pending action is handled before pending files; when both are present, only the action is
    // acknowledged in this pass.
    if (state.pendingAction == true) {
        // With no keys, the effect runs once while this branch stays in composition and does not
        // run again on recomposition.
        LaunchedEffect(*emptyArray<Any?>()) {
            state.onPendingActionHandled()
        }
    } else {
        val pendingFiles = state.pendingFiles
        // Both null and an empty list skip the handler.
        if (!pendingFiles.isNullOrEmpty()) {
            LaunchedEffect(*emptyArray<Any?>()) {
                state.onPendingFilesHandled()
            }
        }
    }
}

@Composable
fun EmptyFilesState(modifier: Modifier, isSearch: Boolean) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.files_empty),
            contentDescription = null,
            modifier = Modifier.size(160.dp),
        )
        Text(
            text = stringResource(R.string.files_empty_files_title),
            style = TextStyle(
                color = AppColors.surfaceDark,
                fontSize = 16.sp,
                fontWeight = FontWeight(600),
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            ),
        )
        Text(
            text = stringResource(
                if (isSearch) R.string.files_search_empty_files_message else R.string.files_empty_files_message,
            ),
            style = TextStyle(
                color = AppColors.textSecondary,
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            ),
        )
        // The bottom spacer pushes the centred group upwards.
        Spacer(modifier = Modifier.height(145.dp))
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClickableTextRow(
    text: String,
    onValueChange: (String) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // The box takes the top app bar's insets and expanded height so the search field sits where a
    // bar title would.
    Box(
        modifier = modifier
            .windowInsetsPadding(TopAppBarDefaults.windowInsets)
            .fillMaxWidth()
            .height(TopAppBarDefaults.TopAppBarExpandedHeight),
        contentAlignment = Alignment.Center,
    ) {
        SearchTextField(
            value = text,
            modifier = Modifier.height(48.dp).padding(horizontal = 16.dp),
            onSearch = { onClick() },
            onValueChange = onValueChange,
        )
    }
}

/**
 * Shows the selection count and a Continue button that is enabled only while the count is inside
 * the allowed range.
 */
@Composable
fun SelectionHeader(
    selectedCount: Int,
    selection: SelectionState.Active,
    modifier: Modifier,
    onContinue: () -> Unit,
) {
    Column(
        modifier = modifier.background(AppColors.surfaceDark).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val text = when {
            // A range whose upper bound is 1 always shows the single-selection hint, even when a
            // file is already selected.
            selection.range.last == 1 -> stringResource(R.string.files_selection_max_single_selection)
            // The zero check only applies when more than one file may be selected.
            selectedCount == 0 -> stringResource(R.string.files_selection_no_files_selected)
            else -> {
                val plural = pluralStringResource(
                    R.plurals.files_selection_total_selected,
                    selectedCount,
                    selectedCount,
                )
                plural
            }
        }
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
            style = TextStyle(
                color = AppColors.onSurfaceDark,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 20.sp,
            ),
        )
        val defaultColors = primaryButtonColors()
        // Only the disabled container and content colours are replaced; the enabled colours stay
        // the defaults.
        val buttonColors = defaultColors.copy(
            defaultColors.containerColor,
            defaultColors.contentColor,
            Color(0x80778BB3),
            Color(0x80FFFFFF),
        )
        val range = selection.range
        val first = range.first
        PrimaryButton(
            text = stringResource(R.string.files_selection_action_continue),
            enabled = selectedCount <= range.last && first <= selectedCount,
            colors = buttonColors,
            onClick = onContinue,
        )
    }
}

/**
 * end is never read; the slider shows start within range.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RangeSlider(
    start: Int,
    end: Int,
    range: IntRange,
    onValueChange: (Int) -> Unit,
    modifier: Modifier,
    label: String,
    onClick: () -> Unit,
) {
    TopAppBar(
        title = { Text(text = label) },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onClick) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        },
        actions = {
            Slider(
                value = start.toFloat(),
                onValueChange = { onValueChange(it.toInt()) },
                valueRange = range.first.toFloat()..range.last.toFloat(),
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = AppColors.surfaceDark,
            titleContentColor = AppColors.onSurfaceDark,
            actionIconContentColor = AppColors.actionTint,
        ),
    )
}
