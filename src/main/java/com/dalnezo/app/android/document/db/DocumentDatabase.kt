package com.dalnezo.app.android.document.db

import unnamed.BaseDocumentDao
import unnamed.DocumentPreviewRepository
import unnamed.RoomDaoBase
import unnamed.RoomDatabase
import unnamed.TemporaryDocumentDao

/**
 * Room database holding documents, temporary documents, previews and operation arguments; the
 * generated subclass supplies every DAO.
 */
abstract class DocumentDatabase : RoomDatabase() {
    abstract val documentDao: BaseDocumentDao
    abstract val temporaryDocumentDao: TemporaryDocumentDao
    abstract val documentPreviewDao: RoomDaoBase
    abstract val operationArgumentDao: DocumentPreviewRepository
}
