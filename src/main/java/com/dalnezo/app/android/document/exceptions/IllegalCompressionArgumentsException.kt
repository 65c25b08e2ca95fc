package com.dalnezo.app.android.document.exceptions

import unnamed.DomainException

/** A compression was asked for a document that can't be compressed. */
class IllegalCompressionArgumentsException(message: String? = null) : DomainException(message)
