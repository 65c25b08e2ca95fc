package unnamed

import io.gallero.genericdocument.entity.GenericDocument

/**
 * The constructor chosen sets kind, and kind decides which branch get uses.
 */
class SwitchableProvider : InstanceProvider<Any> {
    val kind: Int
    val dependency: Any

    constructor(holder: ApplicationHolder) {
        kind = 0
        dependency = holder
    }

    /**
     * The container argument is not stored. Only the repositories provider is kept.
     */
    constructor(container: DependencyContainer, repositories: RepositoriesProvider) {
        kind = 1
        dependency = repositories
    }

    override fun get(): Any {
        return when (kind) {
            0 -> {
                val assets = (dependency as ApplicationHolder).application.getAssets()
                AppUtils.checkProvided(assets)
                assets
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val repositories = (dependency as RepositoriesProvider).get() as Set<DocumentRepository>
                // Throws NoSuchElementException when no repository handles GenericDocument.
                repositories.first { it.entityClass() == GenericDocument::class.java }
            }
        }
    }
}
