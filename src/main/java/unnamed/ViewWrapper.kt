package unnamed

import android.view.View

internal class ViewWrapper(
    private val wrapped: ViewFactory<Rendering>
) : ViewFactory<WrapperScreen<Rendering>> {

    /**
     * The wrapped view is created once and reused for every render, so all screens drawn through
     * this factory share one view.
     */
    private val view = wrapped.view()

    private val renderer = object : ViewRenderer2<WrapperScreen<Rendering>> {
        override fun render(screen: WrapperScreen<Rendering>, newEnvironment: ViewEnvironment) {
            (newEnvironment.merge(screen.environmentKey)).let { environment ->
                wrapped.renderer().render(screen.content, environment)
            }
        }
    }

    override fun renderer(): ViewRenderer2<WrapperScreen<Rendering>> = renderer

    override fun environment(): ViewEnvironment = wrapped.environment()

    override fun view(): View = view
}
