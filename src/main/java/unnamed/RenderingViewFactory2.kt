package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import kotlin.reflect.KClass

object RenderingViewFactory2 : ViewFactoryKt<NullDescriptor<*>> {
  /**
   * The factory builds no child rendering, so null descriptors get an empty view of the registry's
   * type.
   */
  private val registry = RenderingViewFactoryKt<NullDescriptor<*>, Any?>(
        NullDescriptor::class) { null }

  override val type: KClass<in NullDescriptor<*>>
    get() = registry.type

  override fun createView(
    initialRendering: NullDescriptor<*>,
    initialViewEnvironment: ViewEnvironment,
    contextForNewView: Context,
    container: ViewGroup?,
  ): View = registry.buildView(initialRendering, initialViewEnvironment, contextForNewView, container)
}
