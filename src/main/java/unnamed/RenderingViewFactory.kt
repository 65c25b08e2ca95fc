package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import kotlin.reflect.KClass

public class RenderingViewFactory<OuterT : Any, InnerT>(
    override val type: KClass<OuterT>,
    @JvmField val map: (OuterT, ViewEnvironment) -> Pair<InnerT, ViewEnvironment>,
    @JvmField val doShowRendering: (View, (InnerT, ViewEnvironment) -> Unit, OuterT, ViewEnvironment) -> Unit,
) : ViewFactory<OuterT> {

  /**
   * With a plain mapping the environment passes through unchanged and each update re-maps the
   * outer rendering.
   */
  public constructor(
      type: KClass<OuterT>,
      map: (OuterT) -> InnerT,
  ) : this(
      type,
      { outerRendering, environment -> Pair(map(outerRendering), environment) },
      { _, innerShowRendering, outerRendering, environment ->
        innerShowRendering(map(outerRendering), environment)
      },
  )

  override fun buildView(
      initialRendering: OuterT,
      initialViewEnvironment: ViewEnvironment,
      contextForNewView: Context,
      container: ViewGroup?
  ): View {

    // The inner view is built from the mapped rendering and environment, not the outer ones.
    val (innerRendering, innerEnvironment) = map(initialRendering, initialViewEnvironment)
    val view = innerEnvironment[ViewRegistry].buildView(innerRendering, innerEnvironment, contextForNewView, container)

    // Throws if the inner view was built without a show-rendering binding; its updater is captured
    // before it gets replaced below.
    val innerShowRendering = view.showRenderingTag?.showRendering!!

    // Later renderings are mapped and forwarded to the inner view.
    view.bindShowRendering(initialRendering, innerEnvironment) { rendering, environment ->
      doShowRendering(view, innerShowRendering, rendering, environment)
    }
    // The returned view is bound to the outer rendering type, so callers update it with OuterT
    // values.
    return view
  }
}
