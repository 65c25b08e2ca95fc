package unnamed

class ViewFactoryResolver : RendererResolver {
    /**
     * The first match wins: registry entry, the rendering's own factory, initial rendering, then
     * the built-in rendering types.
     */
    override fun resolveRenderer(rendering: Rendering, environment: ViewEnvironment): ViewRenderer<*> {
        val entry = environment[ViewRegistry].getEntryFor(rendering::class)
        // An entry that is not a ViewRenderer is ignored and resolution continues.
        var renderer: ViewRenderer<*>? = entry as? ViewRenderer<*>

        if (renderer == null) {
            renderer = (rendering as? ViewFactoryProvider)?.viewFactory()
            if (renderer == null) {
                val initialRendering = rendering as? InitialRendering
                renderer = if (initialRendering == null) null else ViewFactory(environment[ViewRegistry], initialRendering)
                if (renderer == null) {
                    renderer = if (rendering is NonEmptyStack) NonEmptyStackRenderer.factory else null
                    if (renderer == null) {
                        renderer = if (rendering is HostRendering) DialogHostLayout.factory else null
                        if (renderer == null) {
                            renderer = if (rendering is ScreenRendering) ScreenRenderingFactory() else null
                            if (renderer == null) {
                                // AndroidScreenRendering gets UnsupportedViewFactory instead of an
                                // error.
                                renderer = if (rendering is AndroidScreenRendering) UnsupportedViewFactory() else null
                                if (renderer == null) {
                                    // Reached only when nothing matches; the message shows the
                                    // registry entry, which may be null.
                                    throw IllegalArgumentException("A ScreenViewFactory should have been registered to display $rendering, or that class should implement AndroidScreen. Instead found $entry.")
                                }
                            }
                        }
                    }
                }
            }
        }
        return renderer
    }
}
