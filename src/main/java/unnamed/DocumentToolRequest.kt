package unnamed

import com.dalnezo.app.android.document.entities.local.DocumentId

/** The older document database's [document] that a document use case works on. */
data class DocumentToolRequest(val document: DocumentId)
