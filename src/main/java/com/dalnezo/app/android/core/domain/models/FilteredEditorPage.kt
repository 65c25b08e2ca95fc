package com.dalnezo.app.android.core.domain.models

import unnamed.DomainModel
import unnamed.Filter

/**
 * A class representing a page in the editor with filter.
 */
class FilteredEditorPage(
    val page: String?,
    val type: Filter,
) : DomainModel
