package com.dalnezo.app.android.document.models

/**
 * Only two constants exist: SMALLPDF and TEMPORARY.
 */
enum class DocumentLocation {
    SMALLPDF,
    TEMPORARY,
}
