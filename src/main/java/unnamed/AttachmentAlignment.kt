package unnamed

import androidx.compose.ui.Alignment

public sealed class AttachmentAlignment {

  public data class Attached(
    val alwaysMinimize: Boolean = false,

    val minimizedAlignment: Alignment.Horizontal = Alignment.Start,

    val expandedAlignment: Alignment.Horizontal = minimizedAlignment,
  ) : AttachmentAlignment()

  public data class Above(
    val alignment: Alignment.Horizontal = Alignment.Start,
  ) : AttachmentAlignment()
}
