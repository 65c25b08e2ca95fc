package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import kotlin.reflect.KClass

object ScreenViewFactory2 : RenderingViewBuilder<ScreenRendering<*>> {
    /**
     * The builder lambda always returns null and ignores its argument.
     */
    val delegate = RenderingViewFactory<ScreenRendering<*>, Any?>(ScreenRendering::class) { asScreen -> null }

    /**
     * Every call is forwarded unchanged to the delegate.
     */
    override fun buildView(
        initialRendering: ScreenRendering<*>,
        initialViewEnvironment: RenderEnvironment,
        contextForNewView: Context,
        container: ViewGroup?,
    ): View = delegate.buildView(initialRendering, initialViewEnvironment, contextForNewView, container)

    override val type: KClass<in ScreenRendering<*>>
        get() = delegate.type
}
