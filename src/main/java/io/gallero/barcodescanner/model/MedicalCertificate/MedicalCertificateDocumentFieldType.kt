package io.gallero.barcodescanner.model.MedicalCertificate

/** The fields of a medical certificate's barcode. */
enum class MedicalCertificateDocumentFieldType
