package unnamed

/** The older document database's preview files (table `document_preview`); nothing reads them here. */
interface DocumentPreviewRepository
