package unnamed

/**
 * Holds the ContourPageStorage it was given. The reference cannot be reassigned.
 */
class DraftPageStorageHolder(val draftPageStorageProcessor: ContourPageStorage) {
}
