package com.dalnezo.app.android.document.exceptions

import unnamed.DomainException

/** The cloud's copy of a document changed since the device's copy was synced. */
class SyncDocumentsConflictException(message: String? = null) : DomainException(message)
