package unnamed

/**
 * Adds no behaviour to BaseViewModel. It only holds the document facade and the operation manager.
 */
class DocumentViewModel(
    val documentFacade: DocumentFacade,
    val operationManager: SwitchMapHolder,
) : BaseViewModel()
