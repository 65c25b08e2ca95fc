package com.dalnezo.app.android.core.domain.models

/**
 * Source-only marker; valid values are Email 1 and Portal 2.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class UserFeedbackSource {
    companion object {
        const val Portal = 2
        const val Email = 1
    }
}
