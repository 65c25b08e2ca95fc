@file:JvmName("DocumentEntityKt")

package com.dalnezo.app.android.document.entities.local

import unnamed.StreamCopyKt

/**
 * Name with its extension stripped, as done by StreamCopyKt.removeExtension.
 */
val DocumentEntity.nameWithoutExtension: String
    get() = StreamCopyKt.removeExtension(name)
