package unnamed

class GraphicsLayerAlphaSetter(
    val visible: Boolean,
    val alphaAnimation: AlphaAnimationHost,
) : (ProgressListener) -> Unit {
    override fun invoke(graphicsLayer: ProgressListener) {
        // When not visible, alpha is forced to 0 whatever the animated value is.
        graphicsLayer.setAlpha(if (visible) (alphaAnimation.alphaState.value as Number).toFloat() else 0f)
    }
}
