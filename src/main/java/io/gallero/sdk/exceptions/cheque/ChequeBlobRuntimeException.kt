package io.gallero.sdk.exceptions.cheque

import io.gallero.sdk.exceptions.files.blobManager.BlobRuntimeException

/**
 * Passes a null message, so this exception carries no message text.
 */
class ChequeBlobRuntimeException protected constructor() : BlobRuntimeException(null)
