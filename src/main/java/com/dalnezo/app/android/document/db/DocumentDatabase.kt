package com.dalnezo.app.android.document.db

import unnamed.BaseDocumentDao
import unnamed.DocumentPreviewRepository
import unnamed.OperationArgumentRepository
import unnamed.RoomDaoBase
import unnamed.RoomDatabase

/**
 * Room database holding documents, temporary documents, previews and operation arguments; the
 * generated subclass supplies every DAO.
 */
abstract class DocumentDatabase : RoomDatabase() {
    abstract val documentDao: BaseDocumentDao
    abstract val temporaryDocumentDao: RoomDaoBase
    abstract val documentPreviewDao: DocumentPreviewRepository
    abstract val operationArgumentDao: OperationArgumentRepository
}
