package unnamed

import androidx.compose.ui.graphics.Color

/** The app's colours that its screens name. */
object AppColors {
    val alertText = Color(0xFFB3261E)
    val link = Color(0xFF1A5FD0)
}

