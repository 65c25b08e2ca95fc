package io.gallero.sdk.exceptions.ehic

import io.gallero.sdk.exceptions.files.blobManager.BlobRuntimeException

/** Thrown when the health insurance card recognizer's data files can't be had. */
class EhicBlobRuntimeException(message: String) : BlobRuntimeException(message)
