package com.dalnezo.app.android.core.domain.exceptions

/**
 * This exception should only be thrown when the server failed to execute
 * the needed script of the document task. (Example: failed to execute sigtrace script on server)
 */
class BackendScriptFailedException(message: String? = null)
    : DocumentTaskFailedException(message ?: "The sigtrace script failed")
