package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import kotlin.reflect.KClass

object HiddenViewFactory {
    @JvmField
    val factory: HiddenViewFactoryImpl = HiddenViewFactoryImpl()

    class HiddenViewFactoryImpl : ScreenViewBuilder<HiddenRendering> {
        override val type: KClass<HiddenRendering> = HiddenRendering::class

        // Shows the rendering as an invisible placeholder view.
        override fun buildView(initialRendering: HiddenRendering, initialEnvironment: RenderEnvironment, context: Context, parent: ViewGroup?): ViewShim<HiddenRendering> {
            val view = View(context)
            // 4 is View.INVISIBLE. The view keeps taking its layout space but is not drawn.
            view.visibility = 4
            return ViewShimFactory.create(initialEnvironment, view, NoOpUpdateHandler)
        }
    }

    /**
     * Rendering updates need no change to the view, since it stays blank and invisible.
     */
    object NoOpUpdateHandler : UpdateHandler<HiddenRendering> {
        override fun render(badRendering: HiddenRendering, viewEnvironment: RenderEnvironment) {
        }
    }
}
