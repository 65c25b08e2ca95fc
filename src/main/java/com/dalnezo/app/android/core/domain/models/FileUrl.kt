package com.dalnezo.app.android.core.domain.models

import unnamed.DomainModel

/**
 * A class representing a [FileUrl]
 */
data class FileUrl(
    val url: String
) : DomainModel
