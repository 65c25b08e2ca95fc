package unnamed

import androidx.annotation.StringRes

/** Why the editor could not go on with a document: the dialog's title and the message under it. */
class EditorError(@StringRes val titleRes: Int, val message: String?)
