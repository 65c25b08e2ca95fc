package com.dalnezo.app.android.document.entities.local

import java.util.UUID
import unnamed.FileType
import unnamed.Timestamps

interface DocumentEntity {
    val documentId: DocumentId
    val status: DocumentEntityStatus

    val name: String
    val documentType: FileType
    val size: Long

    val analyticsToken: String

    val parentId: Long?
    val localPath: String?
    val operationId: UUID?
    val operationType: OperationType?

    val updatedAt: Long
    val createdAt: Long

    fun createWithOperation(operationId: UUID?, operationType: OperationType?): DocumentEntity

    companion object {
        /**
         * Sentinel parent id for documents at the top level, which have no real parent.
         */
        const val ROOT_ID = -1L

        /**
         * Produces prefix, current timestamp, suffix, then the type's extension, so two names
         * generated in the same timestamp tick collide.
         */
        fun generateNewName(documentType: FileType, prefix: String = "Smallpdf_", suffix: String = ""): String =
            "$prefix${Timestamps.current()}$suffix${documentType.extension}"

        /**
         * Throws for any operation type without a naming rule, so callers must handle the
         * exception.
         */
        @Throws(Exception::class)
        fun generateNewName(operationType: OperationType, name: String, index: Int = 1): String = when (operationType) {
            OperationType.BASIC_COMPRESSION, OperationType.STRONG_COMPRESSION ->
                name + "-compressed.pdf"
            // Merging ignores the input name and builds a fresh timestamped name ending "-merged".
            OperationType.MERGE ->
                generateNewName(FileType.PDF, suffix = "-merged")
            OperationType.CONVERT_TO_WORD ->
                name + "-converted.docx"
            OperationType.CONVERT_TO_EXCEL ->
                name + "-converted.xlsx"
            OperationType.CONVERT_TO_PPT ->
                name + "-converted.pptx"
            // Image conversion can yield several files; index keeps them apart, e.g.
            // "scan-converted-2.jpg".
            OperationType.CONVERT_TO_IMAGE ->
                "$name-converted-$index.jpg"
            OperationType.CONVERT_TO_PDF ->
                name + "-converted.pdf"
            else -> throw Exception("New name can't generated from operation type: $operationType")
        }
    }
}
