package io.gallero.genericdocument.entity

/**
 * A set of utility functions for the GenericDocument types
 */
object GenericDocumentLibrary {

    /**
     * Extension form of wrapperFromGenericDocument, so it throws for the same unsupported types.
     */
    fun GenericDocument.wrap(): GenericDocumentWrapper {
        return wrapperFromGenericDocument(this)
    }

    /**
     * Returns a wrapper that's correct for the given document type
     */
    fun wrapperFromGenericDocument(genericDocument: GenericDocument): GenericDocumentWrapper {
        // Dispatch is on the exact, case-sensitive type name; any name not listed, including a
        // sub-document type, throws an AssertionError rather than returning a plain wrapper.
        return when (genericDocument.type.name) {
            "DeIdCardFront" ->
                DeIdCardFront(genericDocument)
            "DePassport" ->
                DePassport(genericDocument)
            "DeDriverLicenseBack" ->
                DeDriverLicenseBack(genericDocument)
            "MRZ" ->
                MRZ(genericDocument)
            "DeIdCardBack" ->
                DeIdCardBack(genericDocument)
            "DeDriverLicenseFront" ->
                DeDriverLicenseFront(genericDocument)
            else ->
                throw AssertionError("Unsupported root document type")
        }
    }

}
