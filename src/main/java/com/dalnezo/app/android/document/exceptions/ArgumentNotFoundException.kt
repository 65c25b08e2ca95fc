package com.dalnezo.app.android.document.exceptions

import unnamed.DomainException

/** A document worker's run has no stored operation argument (no document to work on). */
class ArgumentNotFoundException(message: String? = null) : DomainException(message)
