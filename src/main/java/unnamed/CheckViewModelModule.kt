package unnamed

import dagger.internal.Provider

class CheckViewModelModule(
    @Suppress("UNUSED_PARAMETER") module: DependencyModule,
    val creator: ValueProvider
) : Provider {
    override fun get(): Any {
        @Suppress("UNCHECKED_CAST")
        val repositories = creator.get() as Set<ViewModelCreator>
        // Throws NoSuchElementException if no creator in the set targets CheckRepository.
        return repositories.first { it.modelClass == CheckRepository::class.java }
    }
}
