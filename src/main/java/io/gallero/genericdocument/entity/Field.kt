package io.gallero.genericdocument.entity

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Represents a field of a generic document.
 * @property type defines key properties of the field.
 * @property value is the recognized value of the field.
 * @property image is an original image cropped from the field.
 * @property validationStatus the validation result of this field.
 */
@Parcelize
data class Field(
  val type: Type,
  val value: OcrResult?,
  val image: Bitmap?,
  val validationStatus: ValidationStatus?,
) : Parcelable {

  /**
   * Defines key properties of a field.
   */
  @Parcelize
  data class Type(
    /**
     * A field name in the scope of the document, say, "Surname".
     */
    val name: String,

    /**
     * The name of the document, and the name of the field.
     */
    val fullName: String,

    /**
     * Field name normalized through various documents, say "DePassport.Surname".
     */
    val normalizedName: String,

    /**
     * The common, normalized meaning of the field.
     */
    val commonType: CommonFieldType?
  ) : Parcelable
}
