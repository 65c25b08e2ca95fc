package com.dalnezo.app.android.core.domain.models

/**
 * Source-only marker; values start at Open 2 and end at Closed 5.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class UserFeedbackStatus {
    companion object {
        const val Closed = 5
        const val Resolved = 4
        const val Pending = 3
        const val Open = 2
    }
}
