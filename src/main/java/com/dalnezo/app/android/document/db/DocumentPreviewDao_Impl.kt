package com.dalnezo.app.android.document.db

import unnamed.DocumentPreviewRepository
import unnamed.RoomDatabase

/** Room's form of the preview files' DAO; no job reads or writes them here. */
class DocumentPreviewDao_Impl(
    @Suppress("unused") private val db: RoomDatabase
) : DocumentPreviewRepository
