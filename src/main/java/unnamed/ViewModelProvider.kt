package unnamed

/**
 * Retrieves [BaseViewModel]s from a [ViewModelStore], creating and storing them with the
 * given factory when the store holds no matching instance.
 *
 * @param store  `ViewModelStore` where ViewModels will be stored.
 * @param factory used to instantiate new `BaseViewModel` instances
 * @param defaultExtras extras passed to the factory when a new `BaseViewModel` is created
 */
class ViewModelProviderImpl(
    val store: ViewModelStore,
    val factory: ViewModelFactories.Factory,
    val defaultExtras: CreationExtras
) {
    /**
     * Every lookup and creation holds this lock, so two callers with the same key cannot both
     * create an instance.
     */
    val lock: ComposerConfig = ComposerConfig(18)

    /**
     * Returns an existing BaseViewModel or creates a new one in the scope.
     *
     * @param modelClass The class of the BaseViewModel to create an instance of it if it is not
     * present.
     * @param key Key to identify the BaseViewModel.
     * @param VM The type of the BaseViewModel to create an instance of it if it is not
     * present.
     * @return A BaseViewModel that is an instance of the given type `VM`.
     */
    fun <VM : BaseViewModel> getViewModel(
        modelClass: ScalarValue<VM>,
        key: String
    ): VM {
        synchronized(lock) {
            val viewModel = store.map[key]

            // A stored entry matching modelClass is reused, and a Recyclable factory is given it
            // first. Otherwise a new one is created.
            if (modelClass.matchesValue(viewModel)) {
                (factory as? ViewModelFactories.Recyclable)?.recycle(viewModel!!)
            } else {
                val extras = MutableExtras(defaultExtras)
                // The key goes into the extras so the factory can read it.
                extras.put(ViewModelFactories.VIEW_MODEL_KEY, key)
                // Factories lacking the newer create overloads fall back to the older ones.
                val created = try {
                    factory.create(modelClass, extras)
                } catch (error: AbstractMethodError) {
                    try {
                        factory.create(ClassMapping.javaClassOf(modelClass), extras)
                    } catch (fallbackError: AbstractMethodError) {
                        // This last fallback passes only the class and drops the extras.
                        factory.create(ClassMapping.javaClassOf(modelClass))
                    }
                }
                // An entry replaced under the same key is cleared.
                store.map.put(key, created)?.`clear$lifecycle_viewmodel_release`()
                return created
            }

            @Suppress("UNCHECKED_CAST")
            return viewModel as VM
        }
    }
}
