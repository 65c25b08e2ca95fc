package unnamed

import com.dalnezo.app.android.R

import kotlin.Pair
import kotlin.Unit

/**
 * Workflow renderer for document scanning: it maps each CaptureState subtype to a screen list, and
 * starts the workers and child workflows that state needs.
 */
class DocumentScanRenderer(
    val keyValueStore: KeyValueStore,
    val getAllImagesMetadataUseCase: GetAllImagesMetadataUseCase,
    val discardEditorPages: DiscardEditorPagesUseCase,
    val getTooltipUseCase: GetTooltipUseCase,
    val performNotificationActionUseCase: PerformNotificationActionUseCase,
    val takePictureUseCase: TakePictureUseCase,
    val detectionHintUseCase: DetectionHintUseCase,
    val useCaseExecutor: UseCaseExecutor,
    val cameraWorkflow: CameraWorkflow,
    val quickPreviewWorkflow: QuickPreviewWorkflow,
    val pickFromGalleryWorkflow: PickFromGalleryWorkflow
) : Renderer<RenderProps, CaptureState, Any>() {
    override fun render(
        renderProps: RenderProps,
        renderState: CaptureState,
        context: RenderContext
    ): Any {
        // The when has no else branch, so every CaptureState subtype must be handled here or the
        // renderer will not compile.
        return when (renderState) {
            is EditorViewState -> {
                // The tooltip is fetched while in the editor view, and its result is written back
                // through applyTooltipUpdate.
                context.runningWorker(
                    Worker.from { getTooltipUseCase() }
                ) { action { state = it.applyTooltipUpdate(this) } }

                // The tool mode's list is appended after the images, so the preview counts it too,
                // e.g. two images plus one tool-mode entry give a quantity of 3.
                val documentQuantity = renderState.quantity.plus(renderState.toolMode.asList())

                toRenderModel(
                    ScreenList(
                        ToolbarRendering(),
                        ScanControlsRendering(
                            startButtonEnabled = renderState.isCamera,
                            buttonsEnabled = renderState.buttonsEnabled,
                            flashButtonEnabled = renderState.flashButtonEnabled,
                            tooltipState = if (renderState.isCamera) renderState.tooltipState else null
                        ),
                        PreviewRendering(
                            lastImage = documentQuantity.lastOrNull(),
                            previousImage = documentQuantity.previousOrNull(),
                            quantity = documentQuantity.size,
                            toolMode = renderState.toolMode
                        )
                    )
                )
            }
            is ReviewCaptureState -> {

                // Built the same way as the editor view: the images followed by the tool mode's
                // list entries.
                val documentQuantity = renderState.quantity.plus(renderState.toolMode.asList())

                toRenderModel(
                    ScreenList(
                        ToolbarRendering(isBackEnabled = renderState.flashButtonEnabled),
                        ScanControlsRendering(
                            startButtonEnabled = renderState.isCamera,
                            buttonsEnabled = renderState.buttonsEnabled,
                            flashButtonEnabled = renderState.flashButtonEnabled,
                            tooltipState = if (renderState.isCamera) renderState.tooltipState else null
                        ),
                        PreviewRendering(
                            lastImage = documentQuantity.lastOrNull(),
                            previousImage = documentQuantity.previousOrNull(),
                            quantity = documentQuantity.size,
                            onLongClickAction = context.lambdaOf { state = renderState.onPreviewLongClicked() },
                            toolMode = renderState.toolMode
                        )
                    )
                )
            }
            is DocumentCaptureState -> {
                // Detection hints are observed only while the state is DocumentCaptureState, and
                // each hint is merged into that state.
                context.runningWorker(
                    detectionHintUseCase.observeHints().asWorker()
                ) { action { state = renderState.withDetectionHint(it, this@DocumentScanRenderer) } }

                // The camera child is keyed with an empty string, so only one camera child can run
                // under this renderer. Its output updates state through applyCameraOutput.
                val camera = context.renderChild(
                    cameraWorkflow, ScanDescriptor(
                        renderState.isCamera, renderState.flashButtonEnabled
                    ), ""
                ) { action { state = it.applyCameraOutput(renderState, this@DocumentScanRenderer) } }

                // Preview needs quick preview allowed, at least one image, and no final state
                // already on its way.
                val isPreviewButtonEnabled: Boolean =
                    renderState.quickPreviewPageAllowed && renderState.images.isNotEmpty() && !renderState.isFinalStateOnItsWay

                val onCaptureClick = context.lambdaOf { state = renderState.onCaptureClicked(this@DocumentScanRenderer) }
                val onGalleryClick = context.lambdaOf { state = renderState.onGalleryClicked(this@DocumentScanRenderer) }
                val onAutoDetectClick = context.lambdaOf { state = renderState.toggleAutoDetect() }
                val onQuickPreviewClick = context.lambdaOf { state = renderState.toggleQuickPreview() }
                // Uses the current state at click time rather than the captured renderState,
                // unlike the handlers around it.
                val onCloseClick = context.lambdaOf { state = state.onCloseClicked(this@DocumentScanRenderer) }
                val onDoneClick = context.lambdaOf { state = renderState.onDoneClicked(this@DocumentScanRenderer) }
                val onUndoClick = context.lambdaOf { state = renderState.onUndoClicked(this@DocumentScanRenderer) }
                val onTooltipDismiss = context.lambdaOf { state = renderState.onTooltipDismissed(this@DocumentScanRenderer) }

                val controls = ScanControlsRendering(
                    renderState.isCamera,
                    renderState.buttonsEnabled,
                    renderState.flashButtonEnabled,
                    renderState.isFinalStateOnItsWay,
                    isPreviewButtonEnabled,
                    renderState.isUndoButtonEnabled,
                    true,
                    if (renderState.isCamera) renderState.tooltipState else null,
                    onCaptureClick,
                    onGalleryClick,
                    onAutoDetectClick,
                    onQuickPreviewClick,
                    onCloseClick,
                    onUndoClick,
                    onDoneClick,
                    onTooltipDismiss
                )

                // The preview strip is left out while no image has been captured yet.
                toRenderModel(
                    if (renderState.images.isEmpty()) {
                        ScreenList(
                            camera,
                            controls
                        )
                    } else {

                        ScreenList(
                            camera,
                            controls,
                            PreviewRendering(
                                lastImage = renderState.images.lastOrNull(),
                                previousImage = renderState.images.previousOrNull(),
                                quantity = renderState.images.size,
                                isPreviewButtonEnabled = isPreviewButtonEnabled,
                                onPreviewClick = context.lambdaOf { state = state.onPreviewClicked(this@DocumentScanRenderer) }
                            )
                        )
                    }
                )
            }
            is GalleryCaptureState -> {
                toRenderModel(
                    ScreenList(
                        ToolbarRendering(),
                        ScanControlsRendering(
                            startButtonEnabled = renderState.isCamera,
                            buttonsEnabled = renderState.buttonEnabled,
                            flashButtonEnabled = renderState.flashButtonEnabled
                        ),
                        PreviewRendering(
                            lastImage = renderState.quantity.lastOrNull(),
                            previousImage = renderState.quantity.previousOrNull(),
                            quantity = renderState.quantity.size,
                            toolMode = ToolMode.Default,
                            isPreviewButtonEnabled = renderState.quickPreviewPageAllowed && renderState.quantity.isNotEmpty() && !renderState.isFinalStateOnItsWay
                        ),
                        context.renderChild(
                            pickFromGalleryWorkflow, Unit, ""
                        ) { action { state = it.applyGalleryOutput(renderState, this@DocumentScanRenderer) } }
                    )
                )
            }
            is DiscardImagesCaptureState -> {
                toRenderModel(
                    ScreenList(
                        ToolbarRendering(),
                        ScanControlsRendering(
                            startButtonEnabled = renderState.startButtonEnabled,
                            buttonsEnabled = renderState.buttonsEnabled,
                            flashButtonEnabled = renderState.flashButtonEnabled
                        ),
                        PreviewRendering(
                            lastImage = renderState.quantity.lastOrNull(),
                            previousImage = renderState.quantity.previousOrNull(),
                            quantity = renderState.quantity.size
                        ),
                        ButtonRendering(
                            onDismiss = context.lambdaOf { state = renderState.onDiscardDismissed() },
                            onDiscardImagesClick = context.lambdaOf { state = renderState.onDiscardConfirmed() }
                        )
                    )
                )
            }
            is ProgressCaptureState -> {
                // Any pending notification action is performed while progress is shown. The
                // compensating action reports its result.
                context.runningWorker(
                    Worker.from { performNotificationActionUseCase.pendingNotificationAction() }
                ) {
                    action {
                        // Wraps the action result so it is applied as a compensating update, not a
                        // plain state assignment.
                        compensating(it.performActionAndReportResult(cameraWorkflow))
                    }
                }
                toRenderModel(
                    ScreenList(
                        ToolbarRendering(),
                        ScanControlsRendering(
                            startButtonEnabled = renderState.startButtonEnabled,
                            buttonsEnabled = renderState.buttonsEnabled,
                            flashButtonEnabled = renderState.flashButtonEnabled
                        ),
                        ProgressRendering(StringResource(R.string.scan_dialog_in_progress_message))
                    )
                )
            }
            is QuickPreviewCaptureState -> {
                // The quick preview child is shown as a modal over the base screen, and it gets
                // the original images, not the rendered quantity.
                ModalContainer(
                    ScreenList(
                        ToolbarRendering(),
                        ScanControlsRendering(
                            startButtonEnabled = renderState.startButtonEnabled,
                            buttonsEnabled = renderState.buttonsEnabled,
                            undoLastEnabled = renderState.undoLastEnabled,
                            flashButtonEnabled = renderState.flashButtonEnabled,
                            isLastUndoEnabled = renderState.isLastUndoEnabled,
                        ),
                        PreviewRendering(
                            lastImage = renderState.quantity.lastOrNull(),
                            previousImage = renderState.quantity.previousOrNull(),
                            quantity = renderState.quantity.size,
                            toolMode = ToolMode.Default
                        )
                    ),
                    arrayOf(
                        context.renderChild(
                            quickPreviewWorkflow, renderState.originalImages, ""
                        ) { action { state = quickPreviewWorkflow.applyOutput(it, renderState) } }
                    )
                )
            }
            is ErrorCaptureState -> {
                // Unlike the other branches, the result is returned without going through
                // toRenderModel.
                ScreenList(
                    ToolbarRendering(),
                    ScanControlsRendering(
                        startButtonEnabled = renderState.cameraStartButtonEnabled,
                        buttonsEnabled = renderState.cameraButtonsEnabled,
                        flashButtonEnabled = renderState.cameraFlashButtonEnabled,
                    ),
                    PreviewRendering(
                        lastImage = renderState.errorImageListState.lastOrNull(),
                        previousImage = renderState.errorImageListState.previousOrNull(),
                        quantity = renderState.errorImageListState.size,
                        toolMode = ToolMode.Default
                    ),
                    ErrorRendering(
                        BlankScreen,
                        arrayOf(
                            ErrorPopup(
                                title = StringResource(R.string.doc_preview_error_popup_header_title),
                                message = renderState.errorMessage,
                                buttons =
                                mapOf(
                                    Pair(
                                        Alert.Button.POSITIVE, StringResource(
                                            android.R.string.ok
                                        )
                                    )
                                ),
                                onButtonClick = context.lambdaOfArg {
                                    // The clicked button is passed on so the error state can
                                    // decide the next state.
                                    state = renderState.onErrorProcessed(it)
                                }
                            )
                        )
                    )
                )
            }
        }
    }

    /**
     * Starts in the editor view with no images and the default tool mode.
     */
    override fun initialState(props: RenderProps): CaptureState {
        // Values that are missing or not Boolean fall back to true, so auto detect and quick
        // preview are on by default.
        val autoDetectEnabled = keyValueStore.get("auto_detect_button_enabled") as Boolean? ?: true
        val quickPreviewEnabled = keyValueStore.get("quick_preview_button_enabled") as Boolean? ?: true
        return EditorViewState(
            emptyList(), ToolMode.Default, null, autoDetectEnabled, quickPreviewEnabled, false, false, false, false
        )
    }

    companion object {
        /** Returns the second-to-last element, or null when the list has fewer than two elements. */
        @JvmStatic
        fun <T> List<T>.previousOrNull(): T? = if (size < 2) null else get(size - 2)
    }
}
