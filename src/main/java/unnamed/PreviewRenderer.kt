package unnamed

import com.dalnezo.app.android.R

class PreviewRenderer(
    val getAllImagesMetadataUseCase: GetAllImagesMetadataUseCase,
    val organizeImagesUseCase: ImageMetadataHolder,
    val expandPreviewWorkflow: ExpandPreviewWorkflow,
) : ParcelableStateWorkflow<PreviewProps, PreviewState, PreviewOutput, LayeredScreen>() {

    /**
     * Starts by loading the image metadata.
     */
    override fun initialState(props: PreviewProps): PreviewState =
        LoadingState

    override fun render(
        renderProps: PreviewProps,
        renderState: PreviewState,
        context: RenderContext,
    ): LayeredScreen = when (renderState) {
        is LoadingState -> {
            context.runningWorker(
                worker = Worker.create { emit(getAllImagesMetadataUseCase.execute()) },
                handler = { imagesMetadata ->
                    action {
                        // Only success moves on; on failure the state stays LoadingState.
                        imagesMetadata.onSuccess { images -> state = MainOrganizeState(images) }
                    }
                },
            )
            // While loading, system back closes the whole flow.
            val onBackHandler = context.eventHandler {
                setOutput(PreviewOutput.Close)
            }
            LayeredScreen(
                ThumbnailsScreen(
                    onSystemBackHandler = onBackHandler,
                ),
            )
        }

        is MainOrganizeState -> {
            // Back here asks the parent to open the retake screen with the current images, not to
            // close.
            val onBackHandler = context.eventHandler {
                setOutput(PreviewOutput.ChildOutput(ThumbnailsScreenUpdate.OpenRetakeScreen(renderState.images)))
            }
            // Example: [a, b, c] with from 0 and to 2 gives [b, c, a]; to is an index in the list
            // after removal.
            val onReorderHandler = context.eventHandler { from: Int, to: Int ->
                state = MainOrganizeState(
                    renderState.images.toMutableList().apply { add(to, removeAt(from)) }
                )
            }
            val onNextHandler = context.eventHandler {
                // The same list is carried into ProgressState, which saves it.
                state = ProgressState(renderState.images)
            }
            val onEnhanceHandler = context.eventHandler { image: ImageMetadata ->
                state = ExpandedOrganizeState(
                    images = renderState.images,
                    imageMetadata = image,
                )
            }
            LayeredScreen(
                ThumbnailsScreen(
                    images = renderState.images,
                    onReorderHandler = onReorderHandler,
                    onNextHandler = onNextHandler,
                    onBackHandler = onBackHandler,
                    onEnhanceHandler = onEnhanceHandler,
                    onSystemBackHandler = onBackHandler,
                ),
            )
        }

        is ProgressState -> {
            context.runningWorker(
                worker = Worker.create { emit(organizeImagesUseCase.execute(renderState.images)) },
                handler = { result ->
                    action {
                        result
                            .onSuccess { setOutput(PreviewOutput.MoveAhead) }
                            .onFailure { state = ErrorState(renderState.images) }
                    }
                },
            )
            LayeredScreen(
                ThumbnailsScreen(
                    images = renderState.images,
                ),
                TextRendering(message = TextStringRes(R.string.doc_preview_crop_confirm_progress_message)),
            )
        }

        is ErrorState -> {
            // Back and next here are the same outputs as in the other states, shown as action
            // buttons.
            val mainRendering = ThumbnailsScreen(
                images = renderState.images,
            )
            val onBackHandler = context.eventHandler {
                setOutput(PreviewOutput.ChildOutput(ThumbnailsScreenUpdate.OpenRetakeScreen(renderState.images)))
            }
            val onNextHandler = context.eventHandler {
                setOutput(PreviewOutput.MoveAhead)
            }
            LayeredScreen(
                mainRendering,
                ActionButtons(
                    onBackHandler = onBackHandler,
                    onNextHandler = onNextHandler,
                ),
            )
        }

        is ExpandedOrganizeState -> LayeredScreen(
            ThumbnailsScreen(
                images = renderState.images,
            ),
            context.renderChild(
                child = expandPreviewWorkflow,
                props = ExpandPreviewInput(
                    selectedImage = renderState.imageMetadata,
                ),
                key = "",
                handler = { _ ->
                    action {
                        // Any output of the child returns to the main view with the same list; the
                        // child's result is discarded.
                        state = MainOrganizeState(renderState.images)
                    }
                },
            ),
        )
    }
}
