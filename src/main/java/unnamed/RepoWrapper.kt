package unnamed

/**
 * Wraps a Repository so that it can be used as a SuspendableUseCase. This class adds no behaviour
 * of its own.
 */
class RepoWrapper(val repo: Repository) : SuspendableUseCase()
