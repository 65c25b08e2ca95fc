package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalnezo.app.android.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
fun ToolFlowStateHost(
    state: ToolProcessingScreen.ProcessingState,
    modifier: Modifier,
) {
    // Set before the content so the system bars match the coloured processing backgrounds.
    SystemBarsStyle(lightBackground = true)

    // Both locals receive a fresh default ToolFlowConfig on every composition of this host.
    CompositionLocalProvider(
        LocalToolFlowConfig provides ToolFlowConfig(),
        LocalToolFlowSheetConfig provides ToolFlowConfig(),
    ) {
        ToolFlowStateContent(modifier, state)
    }
}

/**
 * Layers, from back to front: the solid colour, then the centred background art, then the optional
 * overlay art, then the overlay slot, then content. Content is drawn after overlay, so it sits on
 * top at TopCenter.
 */
@Composable
fun ToolProcessingShell(
    backgroundColor: Color,
    backgroundResId: Int,
    modifier: Modifier,
    overlayResId: Int? = null,
    content: @Composable () -> Unit,
    overlay: @Composable BoxScope.() -> Unit,
) {
    val density = LocalDensity.current
    var shellModifier = modifier
        .fillMaxSize()
        .background(backgroundColor)
        .paint(painterResource(backgroundResId), contentScale = ContentScale.Inside)
    if (overlayResId != null) {
        val overlayPainter = painterResource(overlayResId)
        // Overlay artwork is positioned by a density-dependent alignment
        val overlayAlignment = remember(density) { DensityAwareAlignment(density) }
        shellModifier = shellModifier.then(
            Modifier.paint(overlayPainter, alignment = overlayAlignment, contentScale = ContentScale.FillWidth)
        )
    }
    Box(
        modifier = shellModifier,
        contentAlignment = Alignment.TopCenter,
    ) {
        overlay()
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth(),
        ) {
            content()
        }
    }
}

@Composable
fun ToolErrorSheet(
    title: String,
    subtitle: String,
    modifier: Modifier,
    showPrimaryAction: Boolean,
    onPrimaryAction: () -> Unit,
    onClose: () -> Unit,
) {
    // No overlayResId is passed, so the error sheet draws only its background art, unlike the
    // processing and success sheets.
    ToolProcessingShell(
        backgroundColor = ToolColors.Error,
        backgroundResId = R.drawable.tool_flow_error_background,
        modifier = modifier,
        content = { ToolErrorHeader() },
    ) {
        ToolErrorContent(
            title = title,
            subtitle = subtitle,
            showPrimaryAction = showPrimaryAction,
            onClose = onClose,
            onPrimaryAction = onPrimaryAction,
        )
    }
}

@Composable
fun ToolProcessingSheet(
    details: ProcessingDetails,
    progress: Float,
    modifier: Modifier,
    onClose: () -> Unit,
) {
    ToolProcessingShell(
        backgroundColor = ToolColors.Processing,
        backgroundResId = R.drawable.tool_flow_processing_background,
        modifier = modifier,
        overlayResId = R.drawable.tool_flow_processing_background_stars,
        content = { ProgressIndicator(progress = progress) },
    ) {
        // The same progress value drives both the header indicator and the body content, so the
        // two stay in step.
        ToolResultInProgressContent(progress = progress, resources = details, onMoveToBackground = onClose)
    }
}

@Composable
fun ToolSuccessSheet(
    documents: ImmutableList<Document>,
    modifier: Modifier,
    onAction: (ToolCatalog.Tool, ImmutableList<Document.Id>) -> Unit,
) {
    ToolProcessingShell(
        backgroundColor = ToolColors.Success,
        backgroundResId = R.drawable.tool_flow_success_background,
        modifier = modifier,
        overlayResId = R.drawable.tool_flow_success_background_stars,
        content = { ToolSuccessHeader() },
    ) {
        ToolResultSuccessSheet(
            documents = documents,
            modifier = Modifier.align(Alignment.BottomCenter),
            onAction = onAction,
        )
    }
}

@Composable
fun ToolResultSuccessSheet(
    documents: ImmutableList<Document>,
    modifier: Modifier = Modifier,
    onAction: (ToolCatalog.Tool, ImmutableList<Document.Id>) -> Unit,
) {
    var showMoreTools by remember { mutableStateOf(false) }
    // Keyed on documents, so a new document list resets animateIn to false and the sheet slides in
    // again. Saveable, so a restored screen with the same list does not replay the entrance.
    var animateIn by rememberSaveable(documents) { mutableStateOf(false) }

    // Flips visibility after the first composition. AnimatedVisibility needs to see false and then
    // true to run the enter transition; starting at true would show the sheet without sliding.
    LaunchedEffect(documents) {
        animateIn = true
    }

    AnimatedVisibility(
        visible = animateIn,
        modifier = modifier.fillMaxWidth(),
        enter = slideInVertically(tween(150, 50)) { it },
        exit = slideOutVertically(tween(150, 50)) { it },
    ) {
        // The full tool list is offered only for exactly one PDF. Any other case, such as several
        // documents or a single non-PDF file, gets only the save and share buttons.
        if (documents.size == 1 && documents.first().type == FileType.PDF) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer {
                        // The shape and clip together round the top corners. Because this sits
                        // before background, the sheet colour is clipped to the same rounded
                        // shape.
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                        clip = true
                    }
                    .background(ToolColors.SheetBackground)
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
                    .contentContainer()
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Bottom),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.tool_result_continue_with_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = ToolColors.TextPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 20.sp,
                    ),
                )
                // MARK: Primary tools
                ToolButton(
                    ToolCatalog.Organize.Merge,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        onAction(
                            ToolCatalog.Organize.Merge,
                            documents.map { it.id }.toImmutableList(),
                        )
                    }
                )
                ToolButton(
                    ToolCatalog.Compress.Basic,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        onAction(
                            ToolCatalog.Compress.Basic,
                            documents.map { it.id }.toImmutableList(),
                        )
                    }
                )
                ToolButton(
                    ToolCatalog.Edit.Annotate,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        onAction(
                            ToolCatalog.Edit.Annotate,
                            documents.map { it.id }.toImmutableList(),
                        )
                    }
                )
                ToolButton(
                    ToolCatalog.Edit.Sign,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        onAction(
                            ToolCatalog.Edit.Sign,
                            documents.map { it.id }.toImmutableList(),
                        )
                    }
                )
                // MARK: More tools
                DismissibleCard(
                    stringResource(R.string.document_options_more_tools),
                    painterResource(R.drawable.more_tools),
                    Modifier.fillMaxWidth(),
                    onClick = { showMoreTools = true },
                )
                // MARK: Final action
                Spacer(modifier = Modifier.size(8.dp))
                // Each button has weight 1f, so save and share split the row width equally, with a
                // 6 dp gap between them.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.Top,
                ) {
                    PrimaryButton(
                        text = stringResource(R.string.tool_save_to_device),
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp),
                        onClick = {
                            onAction(
                                ToolCatalog.SaveToDevice,
                                documents.map { it.id }.toImmutableList(),
                            )
                        },
                    )
                    SecondaryButton(
                        text = stringResource(R.string.tool_share),
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp),
                        onClick = {
                            onAction(
                                ToolCatalog.Share,
                                documents.map { it.id }.toImmutableList(),
                            )
                        },
                    )
                }
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer {
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                        clip = true
                    }
                    .background(ToolColors.SheetBackground)
                    .padding(vertical = 8.dp, horizontal = 16.dp)
                    .contentContainer()
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.Top),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // These buttons have no fillMaxWidth or weight, so they size to their own content
                // and are centred by the column.
                PrimaryButton(
                    text = stringResource(R.string.tool_save_to_device),
                    modifier = Modifier.height(48.dp),
                    onClick = {
                        onAction(
                            ToolCatalog.SaveToDevice,
                            documents.map { it.id }.toImmutableList(),
                        )
                    },
                )
                SecondaryButton(
                    text = stringResource(R.string.tool_share),
                    modifier = Modifier.height(48.dp),
                    onClick = {
                        onAction(
                            ToolCatalog.Share,
                            documents.map { it.id }.toImmutableList(),
                        )
                    },
                )
            }
        }
    }

    // Runs only while showMoreTools is true. Clearing the flag at the end of the effect removes it
    // from composition, so one tap opens the picker at most once.
    if (showMoreTools) {
        // Opens the tool picker; the chosen tool is applied to all documents
        SheetEffect {
            val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            val background = ToolColors.SheetBackground
            val backgroundArgb = background.toArgb()
            val picker = ToolPickerSheet(
                ToolPickerMode.Tools(
                    ToolCatalog.Convert.tools + ToolCatalog.Create.FromScan + (ToolCatalog.Organize.tools - ToolCatalog.Organize.Merge)
                ),
                backgroundArgb,
            )
            // show suspends until the sheet returns a result. Cancelled or non-Completed results
            // fall through without calling onAction.
            val result = show(SheetRequest(picker, { }, background, shape, false, { }))
            if (result is SheetResult.Completed) {
                // A result of an unexpected type, a null selection or a null tool all end silently
                // and simply close the picker.
                val selection = (result.value as? ToolPickerOutput)?.selection
                if (selection != null) {
                    val tool = selection.tool
                    if (tool != null) {
                        onAction(tool, documents.map { it.id }.toImmutableList())
                    }
                }
            }
            // Reached on every path that returns from show, so the picker can be opened again
            // after it is dismissed.
            showMoreTools = false
        }
    }
}

/**
 * Maps a processing state to a step position. Without a reorder step the reorder step and the
 * in-progress step share index 1, so InProgress drops to 1 and Completed or Failed to 2. With it
 * they become 2 and 3. Completed and Failed always share an index because both are the final
 * step.
 */
fun stateIndex(state: ToolProcessingScreen.ProcessingState): Int {
    // Only merge puts its documents in order first (ReorderingInitializer).
    val hasMultipleTools = state.tool == ToolCatalog.Organize.Merge
    return when (state) {
        is ToolProcessingScreen.ProcessingState.SelectingDocuments -> 0
        is ToolProcessingScreen.ProcessingState.ReorderingDocuments -> 1
        is ToolProcessingScreen.ProcessingState.InProgress -> if (hasMultipleTools) 2 else 1
        is ToolProcessingScreen.ProcessingState.Completed -> if (hasMultipleTools) 3 else 2
        is ToolProcessingScreen.ProcessingState.Failed -> if (hasMultipleTools) 3 else 2
    }
}
