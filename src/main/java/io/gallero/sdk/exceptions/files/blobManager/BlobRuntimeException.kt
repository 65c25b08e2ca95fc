package io.gallero.sdk.exceptions.files.blobManager

/** Thrown when a data file (blob) that an SDK engine needs can't be had. */
open class BlobRuntimeException(message: String?) : RuntimeException(message)
