package io.gallero.sdk.exceptions.payform

import io.gallero.sdk.exceptions.files.blobManager.BlobRuntimeException

/**
 * Thrown when the banks data file blob cannot be obtained; fixed message.
 */
class PayformBlobRuntimeException : BlobRuntimeException("Banks data file is not available.")
