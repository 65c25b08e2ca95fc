package com.dalnezo.app.android.document.db

import unnamed.RoomDaoBase
import unnamed.RoomDatabase

/** Room's form of the temporary documents' DAO; no job reads or writes them here. */
class TemporaryDocumentDao_Impl(
    @Suppress("unused") private val db: RoomDatabase
) : RoomDaoBase()
