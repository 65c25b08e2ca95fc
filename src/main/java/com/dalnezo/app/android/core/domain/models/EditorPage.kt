package com.dalnezo.app.android.core.domain.models

import android.net.Uri
import unnamed.DomainModel
import unnamed.Filter

/**
 * A class representing a page in the editor, with the [token] pointing
 * to the file in cloud and the [previewUri] displayed in the editor screen.
 */
data class EditorPage(
    /**
     * Represents the token pointing to the file in cloud
     */
    val token: String,
    /**
     * Preview displayed in the editor screen
     */
    val previewUri: Uri,
    /**
     * Represents version of this file, starting from 1
     */
    var version: Int = 1,
    /**
     * Represents what filter was last used
     */
    val lastFilter: Filter = Filter.NONE,
) : DomainModel
