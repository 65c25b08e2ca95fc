package unnamed

import android.view.View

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
            // The view is hidden when there is no text; it is made visible again once
            // text appears.
            textViewInfo.gone()
        } else {
            textViewInfo.visibility = View.VISIBLE
            textViewInfo.text = text.resolve(viewHolder.containerView.context)
        }
    }
}
