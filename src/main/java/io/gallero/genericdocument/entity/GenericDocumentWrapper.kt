package io.gallero.genericdocument.entity

/**
 * A wrapper on GenericDocument that makes sure the generic document is of a certain type
 */
open class GenericDocumentWrapper(val document: GenericDocument) {

    /**
     * Reads the overridable property during base construction, so an override must not depend on
     * subclass state not yet initialised.
     */
    init {
        val requiredDocumentType = this.requiredDocumentType
        if (requiredDocumentType != null && document.type.name != requiredDocumentType) {
            throw Error("Document wrapper expects $requiredDocumentType document type but was given ${document.type}")
        }
    }

    /**
     * Null means any document type is accepted.
     */
    open val requiredDocumentType: String?
        get() = null

}
