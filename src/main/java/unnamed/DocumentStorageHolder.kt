package unnamed

/** Keeps the draft page storage processor; the other arguments are not stored. */
class DocumentStorageHolder(
    documentStoreStrategy: DocumentStoreStrategy,
    pageStorageProcessor: PageImageWriter,
    draftPageStorageProcessor: ContourPageStorage
) {
    /**
     * The only argument kept after construction.
     */
    val draftPageStorage = draftPageStorageProcessor
}
