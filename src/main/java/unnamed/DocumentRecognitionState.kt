package unnamed

import io.gallero.genericdocument.entity.GenericDocument

/**
 * Snapshot of a recognition pass, holding at most one document per document type.
 */
data class DocumentRecognitionState
        constructor(
                val averageConfidence: Double,
                val step: RecognitionStep,
                val documents: Map<GenericDocument.Type, GenericDocument>,
        )
