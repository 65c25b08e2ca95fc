package unnamed

import androidx.compose.ui.graphics.Color

/** The dimmed backdrop behind screens shown over the caller. */
val OverlayBackgroundColor = Color(0x99000000)
