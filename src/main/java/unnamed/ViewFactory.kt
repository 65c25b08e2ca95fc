package unnamed

import android.content.Context
import android.view.ViewGroup

class ViewFactory(
  @JvmField val viewFactory: ViewBuilder,
  @JvmField val binding: WrapperRendering<*>
) : RenderingViewFactory {

  override val type: ScalarValue<WrapperRendering<*>> = ReflectionRegistry.factory.classFor(WrapperRendering::class.java)

  override fun buildView(
    initialRendering: Rendering,
    initialEnvironment: Environment,
    context: Context,
    container: ViewGroup?
  ): RenderedViewHolder {
    // Throws ClassCastException if the rendering is not a WrapperRendering.
    val rendering = initialRendering as WrapperRendering<*>
    val factory = this.viewFactory
    val view = CloseableUtils.createViewForRendering(factory, null, initialEnvironment, context, container)

    val viewStateCache = ComposeSupport.getViewState(view)
    // Both !! lookups throw if the built view carries no view state renderer or no workflow
    // environment.
    val viewRegistry = viewStateCache?.renderer()!!
    val environment = DependencyContainer.getWorkflowEnvironment(view)!!
    DependencyContainer.bindWorkflowView(view, binding, environment, NoOpFunction2.NO_OP)

    // The holder receives initialEnvironment, not the environment read back from the view.
    return ViewFinder.createHolder(initialEnvironment, view, ScreenEnvironmentListener(viewRegistry))
  }
}
