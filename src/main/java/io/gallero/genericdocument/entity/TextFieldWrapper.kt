/*
 * Reads the field's value once, when the wrapper is constructed.
 */
package io.gallero.genericdocument.entity

/** A field that holds recognized text. */
open class TextFieldWrapper(field: Field) : FieldWrapper(field) {
    val value = field.value
}
