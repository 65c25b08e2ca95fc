package io.gallero.genericdocument.entity

/** The kinds of document the generic document recognizer reads; the names are the documents' type names. */
enum class RootDocumentType { DeIdCardFront, DeIdCardBack, DePassport, DeDriverLicenseFront, DeDriverLicenseBack }
