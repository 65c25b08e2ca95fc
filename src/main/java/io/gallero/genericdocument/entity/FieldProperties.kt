package io.gallero.genericdocument.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Properties of a [Field] which don't differ with a document scan.
 * @property defaultDisplayText the default text to display in a UI.
 * @property defaultDisplayState the default visibility state to display in a UI.
 */
@Parcelize
data class FieldProperties(
  val defaultDisplayText: String,
  val defaultDisplayState: DisplayState
) : Parcelable {
  @Suppress("unused")
  enum class DisplayState {
    /**
     * VisibleIfNotEmpty lets a UI hide a field only when the scan left it empty.
     */
    Hidden, VisibleIfNotEmpty, AlwaysVisible
  }
}
