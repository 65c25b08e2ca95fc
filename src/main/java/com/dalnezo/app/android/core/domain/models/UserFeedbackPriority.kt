package com.dalnezo.app.android.core.domain.models

/**
 * Source-only marker; values run from Low 1 to Urgent 4.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class UserFeedbackPriority {
    companion object {
        const val Urgent = 4
        const val High = 3
        const val Medium = 2
        const val Low = 1
    }
}
