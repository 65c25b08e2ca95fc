package com.dalnezo.app.android.document.exceptions

import unnamed.DomainException

/** A document task was asked for a target that it can't produce. */
class IllegalDocumentArgumentsException(message: String? = null) : DomainException(message)
