package unnamed

@Deprecated("")
object ViewModelHelper {
    @Deprecated("")
    @JvmStatic
    fun of(
        fragment: androidx.fragment.app.n,
        factory: ComponentFactory2.Factory
    ): ComponentFactory2 {
        // Models are kept in the fragment's own store, so they share its lifetime.
        val viewModelStore = fragment.viewModelStore
        return ComponentFactory2(
            viewModelStore,
            factory,
            ProviderExtras.Empty
        )
    }
}
