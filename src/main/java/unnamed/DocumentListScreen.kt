package unnamed

/** Documents that a tool acts on as a whole (deleting them), shown over the caller: the delete screen. */
typealias DocumentListScreen = DeleteDocumentScreen
