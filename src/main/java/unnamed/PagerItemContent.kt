package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import com.dalnezo.app.android.R
import unnamed.ToolFlow.ProcessingState

/**
 * Renders one pager page from the state stored under its index; the map is observed, so a state
 * change recomposes that page.
 */
class PagerItemContent(
    val pageStates: SnapshotStateMap<Int, ProcessingState>,
    val paddingValues: PaddingValues
) : ComposableContentLambda {
    @Composable
    override fun renderPage(scope: PagerScope, page: Int) {
        // A page with no stored state yet gets null and falls through to the empty branch.
        pageStates[page].let { pageState ->
            when (pageState) {
                is ProcessingState.SelectingDocuments -> Column(modifier = contentModifier()) {
                    // The weight of 1f lets the picker take all the height the banner below it
                    // leaves.
                    ToolsDocumentsPickerScreen(
                        documentsSelectScreen(pageState.tool),
                        Modifier.weight(1f).background(AppColors.screenBackground),
                        { pageState.onDocumentsPicked(it) },
                        documentScreenKey = pageState.tool.getFeatureTitle()
                    )
                    // Only the selecting state shows the banner, and it carries its own bottom
                    // inset padding.
                    LocalBottomBannerProvider.current.Banner(
                        Modifier.fillMaxWidth().bottomInsetPadding().background(AppColors.bannerBackground)
                    )
                }

                is ProcessingState.ReorderingDocuments ->
                    ToolsDocumentsPickerScreen(
                        DocumentsReorderScreen(pageState.tool, pageState.preselectedDocuments),
                        contentModifier().background(AppColors.screenBackground),
                        { pageState.onDocumentsReordered(it) },
                        documentScreenKey = pageState.tool.getFeatureTitle()
                    )

                is ProcessingState.Completed ->
                    ResultPager(pageState.results, contentModifier()) { index, action ->
                        pageState.onResultAction(index, action)
                    }

                is ProcessingState.Failed -> {
                    val modifier = contentModifier()
                    ProcessingError(
                        resolveString(pageState.errorMessage.title),
                        resolveString(pageState.errorMessage.message),
                        modifier = modifier,
                        multiErrorToolResult = pageState.multiToolResult,
                        onUpdateToolOptions = { pageState.onUpdateToolOptions() },
                        onDismiss = { pageState.onDismiss() }
                    )
                }

                is ProcessingState.InProgress -> {
                    val modifier = contentModifier()
                    val placeholder = placeholderFor(pageState.tool)
                    ToolProgress(placeholder, pageState.progressSteps, modifier) { pageState.onCancel() }
                }

                // No state for this page, so nothing is drawn.
                null -> Unit
            }
        }
    }

    /**
     * Every state wraps its content in this, so all pages fill the pager and share the same outer
     * padding. A new Modifier is built on each call.
     */
    private fun contentModifier(): Modifier =
        Modifier.fillMaxSize().consumePaddingInsets(paddingValues).padding(paddingValues)
}

/**
 * Limits the picker to the tool's accepted types and at most its selection limit.
 */
private fun documentsSelectScreen(tool: ToolKind.Tool): DocumentsSelectScreen =
    DocumentsSelectScreen(
        tool,
        TypeFilter.Restricted(tool.getAcceptedTypes()),
        SelectionLimit.UpTo(tool.getSelectionLimit()),
        true
    )

/**
 * The first drawable is the input format, the second the output format, and the string is the
 * progress title. For example, FromExcel goes xls to pdf and ToExcel goes pdf to xls. A tool not
 * listed here throws IllegalStateException, so an InProgress state for it fails during
 * composition.
 */
private fun placeholderFor(tool: ToolKind.Tool): PagePlaceholder = when (tool) {
    // Basic and Strong compression share the same placeholder.
    ToolKind.Compress.Basic ->
        PagePlaceholder(
            R.drawable.tool_flow_document_placeholder_pdf,
            R.drawable.tool_flow_document_placeholder_pdf,
            R.string.tool_result_action_in_progress_compressing_title,
        )

    ToolKind.Convert.ToPdf.FromExcel ->
        PagePlaceholder(
            R.drawable.tool_flow_document_placeholder_xls,
            R.drawable.tool_flow_document_placeholder_pdf,
            R.string.tool_result_action_in_progress_converting_title
        )

    ToolKind.Convert.ToPdf.FromImage ->
        PagePlaceholder(
            R.drawable.tool_flow_document_placeholder_img,
            R.drawable.tool_flow_document_placeholder_pdf,
            R.string.tool_result_action_in_progress_converting_title
        )

    ToolKind.Convert.ToPdf.FromPpt ->
        PagePlaceholder(
            R.drawable.tool_flow_document_placeholder_ppt,
            R.drawable.tool_flow_document_placeholder_pdf,
            R.string.tool_result_action_in_progress_converting_title
        )

    ToolKind.Convert.ToPdf.FromWord ->
        PagePlaceholder(
            R.drawable.tool_flow_document_placeholder_word,
            R.drawable.tool_flow_document_placeholder_pdf,
            R.string.tool_result_action_in_progress_converting_title
        )

    // Several PDFs go in and a single PDF comes out.
    ToolKind.Organize.Merge ->
        PagePlaceholder(
            R.drawable.tool_flow_document_placeholder_pdfs,
            R.drawable.tool_flow_document_placeholder_pdf,
            R.string.tool_result_action_in_progress_merging_title
        )

    ToolKind.Compress.Strong ->
        PagePlaceholder(
            R.drawable.tool_flow_document_placeholder_pdf,
            R.drawable.tool_flow_document_placeholder_pdf,
            R.string.tool_result_action_in_progress_compressing_title,
        )

    ToolKind.Convert.FromPdf.ToExcel ->
        PagePlaceholder(
            R.drawable.tool_flow_document_placeholder_pdf,
            R.drawable.tool_flow_document_placeholder_xls,
            R.string.tool_result_action_in_progress_converting_title,
        )

    ToolKind.Convert.FromPdf.ToImages ->
        PagePlaceholder(
            R.drawable.tool_flow_document_placeholder_pdf,
            R.drawable.tool_flow_document_placeholder_imgs,
            R.string.tool_result_action_in_progress_converting_title
        )

    ToolKind.Convert.FromPdf.ToPpt ->
        PagePlaceholder(
            R.drawable.tool_flow_document_placeholder_pdf,
            R.drawable.tool_flow_document_placeholder_ppt,
            R.string.tool_result_action_in_progress_converting_title
        )

    ToolKind.Convert.FromPdf.Ocr ->
        PagePlaceholder(
            R.drawable.tool_flow_document_placeholder_pdf,
            R.drawable.tool_flow_document_placeholder_ocr,
            R.string.tool_result_action_in_progress_converting_title
        )

    ToolKind.Convert.FromPdf.ToWord ->
        PagePlaceholder(
            R.drawable.tool_flow_document_placeholder_pdf,
            R.drawable.tool_flow_document_placeholder_word,
            R.string.tool_result_action_in_progress_converting_title
        )

    // Uses the generic title because no single action applies.
    ToolKind.Multi.Default ->
        PagePlaceholder(
            R.drawable.tool_flow_document_placeholder_pdf,
            R.drawable.tool_flow_document_placeholder_pdf,
            R.string.tool_result_action_in_progress_generic_title
        )

    else -> error("${tool.getFeatureTitle()} Not supported")
}
