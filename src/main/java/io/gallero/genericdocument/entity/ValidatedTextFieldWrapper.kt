/*
 * Adds the field's validation status, also read once at construction.
 */
package io.gallero.genericdocument.entity

/** A text field whose value the document lets the recognizer check. */
class ValidatedTextFieldWrapper(field: Field) : TextFieldWrapper(field) {
    val validationStatus = field.validationStatus
}
