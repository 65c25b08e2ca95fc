package unnamed

internal object SlideContentHolder {
    /**
     * Cached composable block wrapping SlideContentRenderer, built once for the whole process.
     */
    internal val slideContent = ComposableBlock(-969268160, false, SlideContentRenderer)
}
