package unnamed

public suspend fun takePicture() {
    // Suspends until the capture trigger emits its first value.
    FlowAwaits.awaitFirst(TriggerFlow(TakePictureUseCase.captureTrigger))
}
