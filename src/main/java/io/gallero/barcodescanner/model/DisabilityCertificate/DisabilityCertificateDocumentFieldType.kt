package io.gallero.barcodescanner.model.DisabilityCertificate

/** The fields of a disability certificate's barcode. */
enum class DisabilityCertificateDocumentFieldType
