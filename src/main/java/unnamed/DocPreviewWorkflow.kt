package unnamed

import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.models.DocPreviewTooltip
import com.dalnezo.app.android.core.domain.models.Tooltip
import com.dalnezo.app.android.core.domain.models.TooltipAction
import java.io.File
import kotlin.reflect.typeOf

class DocPreviewWorkflow(
    val createFileFromImagesUseCase: CreateFileFromImagesUseCase,
    val getAllImagesMetadataUseCase: GetAllImagesMetadataUseCase,
    val updateImageMetadataUseCase: UpdateImageMetadataUseCase,
    val deleteImageUseCase: DeleteImageUseCase,
    val getTooltipUseCase: GetTooltipUseCase,
    val useCaseExecutor: UseCaseExecutor,
    val performNotificationActionUseCase: PerformNotificationActionUseCase,
    val pickFromGalleryWorkflow: PickFromGalleryWorkflow,
    val expandPreviewWorkflow: ExpandPreviewWorkflow,
) : ParcelableStateWorkflow<DocPreviewProps, DocPreviewState, LayeredScreen>() {
    override fun initialState(props: DocPreviewProps): DocPreviewState {
        // Starts in the loading state with no images; the requested page index is kept so the
        // screen can open on it once images arrive.
        return DocPreviewLoading(
            images = emptyList(),
            pageIndex = props.pageIndex,
            fileName = "Docscan-${formattedNow()}.pdf",
            isTooltipShown = false
        )
    }

    override fun render(
        renderProps: DocPreviewProps,
        renderState: DocPreviewState,
        context: RenderScope.Context,
    ): LayeredScreen = when (renderState) {
        is DocPreviewLoading -> {
            // The worker loads all image metadata and the tooltip together; its result drives the
            // move out of the loading state.
            context.runWorker(
                FlowWorker(
                    typeOf<Pair<List<ImageMetadata>, Tooltip?>>(),
                    TaskFlow(LoadImagesTask(this, null))
                ),
                typeOf<BackgroundWorker<Pair<List<ImageMetadata>, Tooltip?>>>(),
                DocPreviewStateCallback(this, renderState, 0)
            )
            // While loading, the screen gets no event handlers, so user input is ignored until
            // images are shown.
            LayeredScreen(
                DocPreviewScreen(
                    renderState.images,
                    renderState.pageIndex,
                    renderState.fileName,
                    isTooltipShown = renderState.isTooltipShown
                )
            )
        }

        is DocPreviewDisplaying -> {
            // Every handler below is rebuilt on each render and bound to this exact state, so an
            // event always acts on the state it was rendered with.
            val images = renderState.images
            val onStateEvent = context.eventHandler(EventHandlerKey, StateEventCallback(renderState, 3))
            val onDisplayValue = context.valueHandler(ValueHandlerKey, DisplayValueCallback(renderState, 0))
            val onStateUpdate = context.eventHandler(EventHandlerKey, StateUpdateCallback(renderState, 3))
            val onStateChange = context.eventHandler(EventHandlerKey, StateChangeCallback(renderState, 3))
            val onDisplayPrimary = context.eventHandler(EventHandlerKey, DisplayPrimaryCallback(0, this, renderState))
            val onDisplaySecondary = context.eventHandler(EventHandlerKey, DisplaySecondaryCallback(0, this, renderState))
            val onDisplayPage = context.eventHandler(EventHandlerKey, DisplayPageCallback(0, this, renderState))
            val onDisplayTool = context.eventHandler(EventHandlerKey, DisplayToolCallback(0, this, renderState))
            val onDisplayState = context.eventHandler(EventHandlerKey, DisplayStateCallback(renderState, 0))
            val onStateless = context.eventHandler(EventHandlerKey, StatelessCallback(1))
            val onDisplayMenu = context.eventHandler(EventHandlerKey, DisplayMenuCallback(renderState, 0))
            val onStateToggle = context.eventHandler(EventHandlerKey, StateToggleCallback(renderState, 1))
            val onDisplayDialog = context.eventHandler(EventHandlerKey, DisplayDialogCallback(renderState, 0))
            val onDisplayWorkflow = context.eventHandler(EventHandlerKey, DisplayWorkflowCallback(0, this, renderState))
            val onDisplayTask = context.eventHandler(EventHandlerKey, DisplayTaskCallback(this, renderState, 0))
            val onDocPreviewState = context.eventHandler(EventHandlerKey, DocPreviewStateCallback(this, renderState, 1))
            val onStateReset = context.eventHandler(EventHandlerKey, StateResetCallback(renderState, 2))
            val onDisplayTooltip = context.eventHandler(EventHandlerKey, DisplayTooltipCallback(0, renderState, this))
            LayeredScreen(
                DocPreviewScreen(
                    images,
                    renderState.pageIndex,
                    renderState.fileName,
                    onStateEvent,
                    renderState.isTooltipShown,
                    renderState.isEditMode,
                    onDisplayTool,
                    onDisplaySecondary,
                    onDisplayPage,
                    onDisplayValue,
                    onStateChange,
                    onStateUpdate,
                    onStateless,
                    onDisplayMenu,
                    onDisplayState,
                    onDisplayWorkflow,
                    onDisplayTask,
                    onStateToggle,
                    onDisplayDialog,
                    onDocPreviewState,
                    onStateReset,
                    onDisplayPrimary,
                    onDisplayTooltip
                )
            )
        }

        is DocPreviewRenaming -> {
            // The tooltip is forced off while the rename dialog is open.
            val screen = DocPreviewScreen(
                renderState.images,
                renderState.pageIndex,
                renderState.fileName,
                isTooltipShown = false
            )
            // The hint shows the full name and the edit field starts with the name minus its
            // extension, so the user edits only the base name.
            val renameDialog = RenameDialog(
                ResourceText(R.string.rename_text_main_toolbar),
                RawText(renderState.fileName),
                RawText(removeExtension(renderState.fileName)),
                mapOf(
                    DialogScreen.Button.POSITIVE to ResourceText(R.string.rename_button_dialog_positive),
                    DialogScreen.Button.NEGATIVE to ResourceText(R.string.rename_button_dialog_negative)
                ),
                context.valueHandler(ValueHandlerKey, RenameResultCallback(renderState, 0))
            )
            // The dialog is layered over the preview, so the page list stays visible behind it.
            LayeredScreen(screen, ModalContainerScreen(EmptyBody, renameDialog))
        }

        is DocPreviewExpanding -> {
            // The expanded child is keyed on the current page; pageIndex must be a valid index
            // into images or this lookup throws.
            LayeredScreen(
                DocPreviewScreen(
                    renderState.images,
                    renderState.pageIndex,
                    renderState.fileName,
                    isTooltipShown = renderState.isTooltipShown
                ),
                context.renderChild(
                    expandPreviewWorkflow,
                    ExpandPreviewProps(renderState.images[renderState.pageIndex]),
                    "",
                    ExpandPreviewResultCallback(0, this, renderState)
                )
            )
        }

        is DocPreviewUpdating -> {
            // The update runs as a worker; the screen keeps showing the current images without
            // handlers until the result handler picks the next state.
            context.runWorker(
                FlowWorker(
                    typeOf<TaskResult<Unit>>(),
                    TaskFlow(UpdateImagesTask(this, renderState, null))
                ),
                typeOf<BackgroundWorker<TaskResult<Unit>>>(),
                UpdateImagesResultHandler(2, this, renderState)
            )
            LayeredScreen(
                DocPreviewScreen(renderState.images, renderState.pageIndex, renderState.fileName)
            )
        }

        is DocPreviewDeleting -> {
            // Deletion works the same way: no input is taken until the worker result moves the
            // state on.
            context.runWorker(
                FlowWorker(
                    typeOf<TaskResult<Unit>>(),
                    TaskFlow(DeleteImageTask(this, renderState, null))
                ),
                typeOf<BackgroundWorker<TaskResult<Unit>>>(),
                DeleteImageResultHandler(1, this, renderState)
            )
            LayeredScreen(
                DocPreviewScreen(renderState.images, renderState.pageIndex, renderState.fileName)
            )
        }

        is DocPreviewPicking -> {
            // The gallery picker is rendered as a child over the preview; its result comes back
            // through the callback bound to this state.
            LayeredScreen(
                DocPreviewScreen(renderState.images, renderState.pageIndex, renderState.fileName),
                context.renderChild(pickFromGalleryWorkflow, Unit, "", GalleryResultCallback(this, renderState, 0))
            )
        }

        is DocPreviewConfirming -> {
            val screen = DocPreviewScreen(renderState.images, renderState.pageIndex, renderState.fileName)
            val onStatelessEvent = context.eventHandler(EventHandlerKey, SharedStatelessCallback(0))
            val onStateCancel = context.eventHandler(EventHandlerKey, StateCancelCallback(renderState, 1))
            LayeredScreen(screen, ConfirmationDialog(onStateCancel, onStatelessEvent))
        }

        is DocPreviewCreatingFile -> {
            // The worker yields a File or null; the callback decides the next state from which one
            // arrives.
            context.runWorker(
                FlowWorker(
                    typeOf<File?>(),
                    TaskFlow(CreateFileTask(this, renderState, null))
                ),
                typeOf<BackgroundWorker<File?>>(),
                FileCreatedCallback(0, this, renderState)
            )
            // A progress dialog covers the preview while the file is built.
            LayeredScreen(
                DocPreviewScreen(renderState.images, renderState.pageIndex, renderState.fileName),
                ProgressDialog(ResourceText(R.string.scan_dialog_in_progress_message))
            )
        }

        is DocPreviewError -> {
            val screen = DocPreviewScreen(
                renderState.images,
                renderState.pageIndex,
                renderState.fileName,
                isTooltipShown = false
            )
            // The error dialog has only a positive button, and dismissing it goes through the
            // callback bound to this error state.
            val errorDialog = MessageDialog(
                ResourceText(R.string.doc_preview_error_popup_header_title),
                renderState.message,
                mapOf(DialogScreen.Button.POSITIVE to ResourceText(android.R.string.ok)),
                context.valueHandler(ValueHandlerKey, ErrorDismissCallback(renderState))
            )
            LayeredScreen(screen, ModalContainerScreen(EmptyBody, errorDialog))
        }
    }

    /**
     * Runs through the use-case executor, so the call does not block render.
     */
    fun dismissOnboardTooltip() {
        useCaseExecutor.execute {
            performNotificationActionUseCase(TooltipAction(2, DocPreviewTooltip::class))
        }
    }
}
