package com.dalnezo.app.android.core.domain.entities.local

import com.dalnezo.app.android.core.domain.entities.Entity
import com.dalnezo.app.android.core.domain.models.SignatureFile

/**
 * Local record of a signature file, noting whether it was made on this device or fetched.
 */
data class SignatureFileLocalEntity @SuppressWarnings("LongParameterList") constructor(
    val token: String,
    val type: SignatureFile.SignatureType,
    val localPath: String,
    val color: String,
    val source: Source
) : Entity<SignatureFile> {
    enum class Source {
        LOCAL, REMOTE
    }

    /**
     * The source field is dropped because SignatureFile has no field for it.
     */
    override fun toModel(): SignatureFile {
        return SignatureFile(
            token = token,
            localPath = localPath,
            color = color,
            type = type
        )
    }
}
