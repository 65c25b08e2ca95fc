package com.dalnezo.app.android.core.domain.models

import unnamed.DomainModel

/**
 * A class representing a [FileUploadUrl]
 */
data class FileUploadUrl(
    /**
     * a token represeting the server side file
     */
    val fileToken: String,
    /**
     * upload url to which we will upload the file
     */
    val uploadUrl: String
) : DomainModel
