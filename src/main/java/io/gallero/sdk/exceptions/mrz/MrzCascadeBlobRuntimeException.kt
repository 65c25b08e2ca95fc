package io.gallero.sdk.exceptions.mrz

import io.gallero.sdk.exceptions.files.blobManager.BlobRuntimeException

/**
 * Thrown when the MRZ cascade file blob cannot be obtained; fixed message.
 */
class MrzCascadeBlobRuntimeException : BlobRuntimeException("MRZ cascade file blob is not available.")
