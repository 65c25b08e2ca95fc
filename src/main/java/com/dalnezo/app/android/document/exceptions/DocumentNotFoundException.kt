package com.dalnezo.app.android.document.exceptions

import unnamed.DomainException

/** A document that a task needs can't be found (locally or in the cloud storage). */
class DocumentNotFoundException(message: String? = null) : DomainException(message)
