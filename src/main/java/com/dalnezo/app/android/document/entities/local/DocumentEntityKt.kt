@file:JvmName("DocumentEntityKt")

package com.dalnezo.app.android.document.entities.local

/**
 * Name with its extension (from its last dot) stripped.
 */
val DocumentEntity.nameWithoutExtension: String
    get() = name.substringBeforeLast(".")
