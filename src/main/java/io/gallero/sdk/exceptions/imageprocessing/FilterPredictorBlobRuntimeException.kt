package io.gallero.sdk.exceptions.imageprocessing

import io.gallero.sdk.exceptions.files.blobManager.BlobRuntimeException

/**
 * Passes a null message, so this exception carries no message text.
 */
class FilterPredictorBlobRuntimeException protected constructor() : BlobRuntimeException(null)
