package com.dalnezo.app.android.core.domain.exceptions

import unnamed.DomainException

/**
 * A single shared instance, since it carries no per-case data and its message is fixed.
 */
object ImpervaException : DomainException("Imperva")
