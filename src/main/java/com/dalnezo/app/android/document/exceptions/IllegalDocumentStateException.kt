package com.dalnezo.app.android.document.exceptions

import unnamed.DomainException

/** A document is in a state that the task can't work from (no file, no remote token ...). */
class IllegalDocumentStateException(message: String? = null) : DomainException(message)
