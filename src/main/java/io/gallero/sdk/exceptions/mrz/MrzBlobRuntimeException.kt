package io.gallero.sdk.exceptions.mrz

import io.gallero.sdk.exceptions.files.blobManager.BlobRuntimeException

/**
 * Thrown when the MRZ blob cannot be obtained; the message is fixed.
 */
class MrzBlobRuntimeException : BlobRuntimeException("MRZ blob is not available.")
