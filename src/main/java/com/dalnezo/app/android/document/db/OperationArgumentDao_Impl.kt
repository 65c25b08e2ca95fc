/*
 * Reads and deletes the document arguments of a stored operation, keyed by the operation's UUID
 * text. It converts document ids to and from the location:id text that the documentId column
 * holds.
 */
package com.dalnezo.app.android.document.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import com.dalnezo.app.android.document.entities.local.DocumentId
import com.dalnezo.app.android.document.entities.local.OperationArgumentEntity
import com.dalnezo.app.android.document.models.DocumentLocation
import java.util.UUID
import unnamed.OperationArgumentRepository
import unnamed.RoomDatabase

class OperationArgumentDao_Impl(
    private val db: RoomDatabase
) : OperationArgumentRepository {

    /**
     * Arguments come back sorted by their order column, which is backquoted because ORDER is an
     * SQL keyword; an operation with no arguments gives an empty list.
     */
    override suspend fun getArguments(operationId: UUID): List<OperationArgumentEntity> = performSuspending(db, true, false) { connection ->
        connection.prepare("SELECT * FROM operation_argument WHERE operationId = ? ORDER BY `order`").use { statement ->
            statement.bindText(1, operationId.toString())
            val documentId = getColumnIndexOrThrow(statement, "documentId")
            val order = getColumnIndexOrThrow(statement, "order")
            val result = ArrayList<OperationArgumentEntity>()
            while (statement.step()) {
                // The operation id is reused from the argument rather than read from the row;
                // order is stored as a long and narrowed to Int.
                result += OperationArgumentEntity(operationId, stringToDocumentId(statement.getText(documentId)), statement.getLong(order).toInt())
            }
            result
        }
    }

    override suspend fun deleteArguments(operationId: UUID) {
        performSuspending(db, false, true) { connection ->
            connection.prepare("DELETE FROM operation_argument WHERE operationId = ?").use { statement ->
                statement.bindText(1, operationId.toString())
                statement.step()
            }
        }
    }

    companion object {
        /** A document id as the `documentId` column holds it: its location and its id, e.g. "SMALLPDF:42". */
        fun documentIdToString(documentId: DocumentId): String = "${documentId.location.name}:${documentId.id}"

        /**
         * Splits at the first colon: the part after it is parsed as the id and the part before it
         * as the location name, which reverses documentIdToString. Text without a colon always
         * throws: either toLong fails, or valueOf gets digits.
         */
        fun stringToDocumentId(value: String): DocumentId =
            DocumentId(value.substringAfter(':').toLong(), DocumentLocation.valueOf(value.substringBefore(':')))
    }
}
