package io.gallero.genericdocument.entity

/**
 * Base class for strongly-typed wrappers of a [Field].
 */
open class FieldWrapper(field: Field) {
  /**
   * Type and image are read once when the wrapper is built.
   */
  val type = field.type
  val image = field.image
}
