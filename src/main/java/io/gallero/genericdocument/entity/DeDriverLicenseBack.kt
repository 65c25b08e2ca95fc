package io.gallero.genericdocument.entity

import unnamed.AppUtils

/**
 * Wraps the back side of a document of type "DeDriverLicenseBack", exposing the top-level
 * restrictions field and the nested Categories child.
 */
class DeDriverLicenseBack(document: GenericDocument) : GenericDocumentWrapper(document) {
    /**
     * Short names used to look fields up on this document's own level.
     */
    object FieldNames {
        const val RESTRICTIONS = "Restrictions"
    }

    /**
     * Names prefixed with the document type path, kept alongside the short names; the normalized
     * form chains parent types with dots.
     */
    object NormalizedFieldNames {
        const val RESTRICTIONS = "DeDriverLicenseBack.Restrictions"
    }

    companion object {
        const val DOCUMENT_TYPE = "DeDriverLicenseBack"

        const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseBack"
    }

    val restrictions: TextFieldWrapper

    val categories: Categories

    init {
        // The field is looked up by its plain type name, not the normalized name, so the key must
        // match FieldNames.RESTRICTIONS exactly.
        document.fieldByTypeName(FieldNames.RESTRICTIONS).run {
            // The looked-up field value, whatever it is, is passed as both arguments of
            // wrapTextField; any null handling happens inside that call, not here.
            restrictions = AppUtils.wrapTextField(this, this)
        }

        // Categories is a required child: if the document has no child of type "Categories", the
        // !! throws NullPointerException and construction fails.
        document.childByDocumentType(Categories.DOCUMENT_TYPE)!!.let {
            categories = Categories(it)
        }
    }

    override val requiredDocumentType: String
        get() = DOCUMENT_TYPE

    /**
     * Shared base for every licence category: each subclass reads the same three text fields from
     * its own child document, so adding a field here adds it to all categories.
     */
    open class Category(document: GenericDocument) : GenericDocumentWrapper(document) {
        object FieldNames {
            const val RESTRICTIONS = "Restrictions"

            const val VALID_FROM = "ValidFrom"

            const val VALID_UNTIL = "ValidUntil"
        }

        /**
         * Normalized names are qualified with "DeDriverLicenseBack.Category" rather than a
         * concrete category, so they are the same for all subclasses.
         */
        object NormalizedFieldNames {
            const val RESTRICTIONS = "DeDriverLicenseBack.Category.Restrictions"

            const val VALID_FROM = "DeDriverLicenseBack.Category.ValidFrom"

            const val VALID_UNTIL = "DeDriverLicenseBack.Category.ValidUntil"
        }

        /**
         * Empty companion object; kept so that extension members can be declared on Category's
         * companion.
         */
        companion object;

        val restrictions: TextFieldWrapper

        val validFrom: TextFieldWrapper

        val validUntil: TextFieldWrapper

        init {
            // Each field is read from this category's own child document, never from the parent,
            // so restrictions here is separate from the top-level restrictions.
            document.fieldByTypeName(FieldNames.RESTRICTIONS).run {
                restrictions = AppUtils.wrapTextField(this, this)
            }

            document.fieldByTypeName(FieldNames.VALID_FROM).run {
                validFrom = AppUtils.wrapTextField(this, this)
            }

            document.fieldByTypeName(FieldNames.VALID_UNTIL).run {
                validUntil = AppUtils.wrapTextField(this, this)
            }
        }
    }

    /**
     * Groups one child wrapper per licence category; the children are looked up by their short
     * DOCUMENT_TYPE, while DOCUMENT_NORMALIZED_TYPE gives the dotted path, for example
     * "DeDriverLicenseBack.Categories.A".
     */
    class Categories(document: GenericDocument) : GenericDocumentWrapper(document) {
        companion object {
            const val DOCUMENT_TYPE = "Categories"

            const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseBack.Categories"
        }

        /**
         * Reports the short type "Categories", matching the key the parent uses to find this
         * child.
         */
        override val requiredDocumentType: String
            get() = DOCUMENT_TYPE

        val a: A

        val a1: A1

        val a2: A2

        val b: B

        /**
         * Nullable because the B1 child may be absent; all other category properties are non-null
         * once construction succeeds.
         */
        val b1: B1?

        val be: BE

        val c: C

        val c1: C1

        val c1e: C1E

        val ce: CE

        val d: D

        val d1: D1

        val d1e: D1E

        val de: DE

        val l: L

        val m: M

        val t: T

        init {
            // Every category except B1 is required; a missing child of any other type throws
            // NullPointerException at its !! and aborts the whole Categories construction.
            document.childByDocumentType(A.DOCUMENT_TYPE)!!.let {
                a = A(it)
            }

            document.childByDocumentType(A1.DOCUMENT_TYPE)!!.let {
                a1 = A1(it)
            }

            document.childByDocumentType(A2.DOCUMENT_TYPE)!!.let {
                a2 = A2(it)
            }

            document.childByDocumentType(B.DOCUMENT_TYPE)!!.let {
                b = B(it)
            }

            // B1 is the only optional category; a missing B1 child leaves b1 null instead of
            // throwing, so callers must null-check it.
            b1 = document.childByDocumentType(B1.DOCUMENT_TYPE)?.let {
                B1(it)
            }

            document.childByDocumentType(BE.DOCUMENT_TYPE)!!.let {
                be = BE(it)
            }

            document.childByDocumentType(C.DOCUMENT_TYPE)!!.let {
                c = C(it)
            }

            document.childByDocumentType(C1.DOCUMENT_TYPE)!!.let {
                c1 = C1(it)
            }

            document.childByDocumentType(C1E.DOCUMENT_TYPE)!!.let {
                c1e = C1E(it)
            }

            document.childByDocumentType(CE.DOCUMENT_TYPE)!!.let {
                ce = CE(it)
            }

            document.childByDocumentType(D.DOCUMENT_TYPE)!!.let {
                d = D(it)
            }

            document.childByDocumentType(D1.DOCUMENT_TYPE)!!.let {
                d1 = D1(it)
            }

            document.childByDocumentType(D1E.DOCUMENT_TYPE)!!.let {
                d1e = D1E(it)
            }

            document.childByDocumentType(DE.DOCUMENT_TYPE)!!.let {
                de = DE(it)
            }

            document.childByDocumentType(L.DOCUMENT_TYPE)!!.let {
                l = L(it)
            }

            document.childByDocumentType(M.DOCUMENT_TYPE)!!.let {
                m = M(it)
            }

            document.childByDocumentType(T.DOCUMENT_TYPE)!!.let {
                t = T(it)
            }
        }

        /**
         * Each category class only differs in its type names; its DOCUMENT_TYPE must equal the
         * child type name looked up in the Categories init block.
         */
        class A(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "A"

                const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseBack.Categories.A"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class A1(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "A1"

                const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseBack.Categories.A1"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class A2(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "A2"

                const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseBack.Categories.A2"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class B(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "B"

                const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseBack.Categories.B"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class B1(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "B1"

                const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseBack.Categories.B1"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class BE(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "BE"

                const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseBack.Categories.BE"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class C(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "C"

                const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseBack.Categories.C"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class C1(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "C1"

                const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseBack.Categories.C1"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class C1E(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "C1E"

                const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseBack.Categories.C1E"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class CE(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "CE"

                const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseBack.Categories.CE"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class D(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "D"

                const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseBack.Categories.D"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class D1(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "D1"

                const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseBack.Categories.D1"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class D1E(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "D1E"

                const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseBack.Categories.D1E"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class DE(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "DE"

                const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseBack.Categories.DE"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class L(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "L"

                const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseBack.Categories.L"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class M(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "M"

                const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseBack.Categories.M"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }

        class T(document: GenericDocument) : Category(document) {
            companion object {
                const val DOCUMENT_TYPE = "T"

                const val DOCUMENT_NORMALIZED_TYPE = "DeDriverLicenseBack.Categories.T"
            }

            override val requiredDocumentType: String
                get() = DOCUMENT_TYPE
        }
    }
}
