package io.gallero.sdk.exceptions.ocr

import io.gallero.sdk.exceptions.files.blobManager.BlobRuntimeException

/** Thrown when the OCR data files can't be had. */
class OcrBlobRuntimeException(message: String) : BlobRuntimeException(message)
