package io.gallero.genericdocument.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * A recognition result data object of an image document.
 * @param type Type of the document.
 * @param fields List of all found fields of the document.
 * @param children Sub-documents if a document consists of many, such ones.
 */
@Parcelize
data class GenericDocument(
        val type: Type,
        val fields: List<Field>,
        val children: List<GenericDocument>,
        val confidence: Float,
        val confidenceWeight: Float
) : Parcelable {

    /**
     * Describes a type of a generic document.
     */
    @Parcelize
    data class Type(
            /** Name of the document type. */
            val name: String,
            /** Full name of the document type. */
            val fullName: String,
            /** Normalized name of the document type. */
            val normalizedName: String
    ) : Parcelable

    /**
     * Returns the first field whose own type name matches; only when none does, falls back to the
     * first field whose common type name matches. Returns null on no match or empty fields.
     */
    fun fieldByTypeName(name: String): Field? {
        return fields.firstOrNull { it.type.name == name }
            ?: fields.firstOrNull { it.type.commonType?.name == name }
    }

    /**
     * Matches only the field's own type name, not its common type, and keeps list order; empty
     * when nothing matches.
     */
    fun fieldsByTypeName(name: String): List<Field> {
        return fields.filter { it.type.name == name }
    }

    /**
     * Searches direct children only, not nested sub-documents; the first match wins.
     */
    fun childByDocumentType(name: String): GenericDocument? {
        return children.firstOrNull { it.type.name == name }
    }

}
