package unnamed

class ImageBytesHandler : EventHandlerFunction {
    override fun invoke(receiver: Any?, imageBytes: Any?, pageIndex: Any?): Any? {
        val builder = receiver as EventHandlerScope.Builder
        val bytes = imageBytes as ByteArray
        // Arguments arrive untyped; the casts throw if the caller passes other types.
        val index = pageIndex as Int
        builder.result = ImageBytes(bytes, false, index)
        return Unit
    }
}
