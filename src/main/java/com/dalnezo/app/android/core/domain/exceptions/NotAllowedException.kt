package com.dalnezo.app.android.core.domain.exceptions

import unnamed.DomainException
import unnamed.NotAllowedFailure

/**
 * The message embeds the action, for example "Not Allowed-export" for action "export".
 */
class NotAllowedException(private val pro: Boolean, private val action: String) : DomainException("Not Allowed-$action") {
    /**
     * Builds a new failure on each call from the same pro flag and action.
     */
    fun getFailure(): NotAllowedFailure = NotAllowedFailure(pro, action)
}
