package io.gallero.genericdocument.entity

/** Field types that documents of all kinds share. */
enum class CommonFieldType { Photo, Signature }
