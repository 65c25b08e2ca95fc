package unnamed

class ActionLambda2(val id: Int) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (id) {
            // Casting to PageMetadata throws ClassCastException for any other type and does
            // nothing else.
            0 -> (value as PageMetadata).let { _ -> }
            1 -> {}
            else -> {
                (value as ProgressListener).let { graphicsLayer ->
                    graphicsLayer.setClip(true)
                    // Any id other than 0 or 1 expects a ProgressListener and clips it to this
                    // shape.
                    graphicsLayer.setShape(ShapeFactory.create(16))
                }
            }
        }
    }
}
