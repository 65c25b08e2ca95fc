package unnamed

internal class TextRendererViewBinding<in ScreenT : Rendering>(
    private val viewHolder: HasRootView
) : ViewRenderer2<ScreenT> {

    override fun showRendering(
        rendering: ScreenT,
        viewEnvironment: ViewEnvironment
    ): Unit = with(viewHolder as TextViewBinding) {
        val screen = rendering as TextRendering
        val text = screen.text

        if (text == null) {
            // The view is hidden when there is no text; nothing here makes it visible again once
            // text appears.
            textViewInfo.gone()
        } else {
            textViewInfo.text = text.resolve(viewHolder.containerView.context)
        }
    }
}
