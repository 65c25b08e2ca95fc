/*
 * Domain value for a saved signature image, keyed by its token.
 */
package com.dalnezo.app.android.core.domain.models

/**
 * A signature or initials image stored on the device ([localPath]), drawn in [color].
 */
data class SignatureFile(
    val token: String,
    val localPath: String,
    val color: String,
    val type: SignatureType
) {
    /**
     * Tells a full signature apart from initials.
     */
    enum class SignatureType {
        SIGNATURE, INITIALS
    }
}
