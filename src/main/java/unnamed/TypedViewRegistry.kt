package unnamed

import kotlin.reflect.KClass

internal class TypedViewRegistry(
    vararg bindings: Binding<*>,
) : ViewRegistry {

  /**
   * associateBy keeps only the last binding per type, so a map smaller than bindings means a
   * duplicate, which fails construction.
   */
  private val bindingsByType =
      bindings.associateBy(Binding<*>::type)
          .also { map ->
            check(map.keys.size == bindings.size) {
              "${bindings.map(Binding<*>::type)} must not have duplicate entries."
            }
          }

  override fun <RenderingT : Any> getBinding(
      renderingType: KClass<out RenderingT>
  ): Binding<RenderingT>? {
    // Each binding is stored under its own type, so a hit for renderingType matches the requested
    // rendering.
    @Suppress("UNCHECKED_CAST")
    return bindingsByType[renderingType] as? Binding<RenderingT>
  }

  override fun getRenderingTypes(): Set<KClass<*>> = bindingsByType.keys

  override fun toString(): String {
    return "TypedViewRegistry(" +
        "bindings=${
            bindingsByType.entries.map { (key, value) -> "${key.simpleName}=${
                value::class.qualifiedName
            }" }
        }" +
        ")"
  }
}
