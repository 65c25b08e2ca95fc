package unnamed

/** The older documents' file store, as [DocumentStorage] keeps it. */
interface DocumentStorageContract
