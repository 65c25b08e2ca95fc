package com.dalnezo.app.android.document.models

import unnamed.ifBlank

/**
 * Despite its name, this returns whatever name.ifBlank() yields for the full name.
 */
val DocumentMetadata.nameWithoutExtension: String
    get() = name.ifBlank()
