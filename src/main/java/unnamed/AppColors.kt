/*
 * Holds the app's colour constants as 0xAARRGGBB values, all with alpha FF, so none are
 * translucent. Several names are aliases of others, so changing a base value changes every alias
 * with it.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/** The app's colours: dark text on light backgrounds; each hero has its own tint and a stronger accent. */
object AppColors {
    val background = Color(0xFFF7F8FA)
    val textPrimary = Color(0xFF1A1C21)
    val textSecondary = Color(0xFF5C616B)
    val BodyText = Color(0xFF3B3F47)
    /**
     * Same value as textPrimary but declared separately, so the two change independently.
     */
    val heroText = Color(0xFF1A1C21)
    val proFeatureBackground = Color(0xFFEFF4FF)
    val proFeatureGlow = Color(0xFF7AA7FF)
    val proFeatureAccent = Color(0xFF1F6FEB)
    /**
     * An alias, so changing proFeatureAccent also changes primary and AvatarBackground.
     */
    val primary = proFeatureAccent
    val onPrimary = Color(0xFFFFFFFF)
    val freeTrialBackground = Color(0xFFEFFAF3)
    val freeTrialAccent = Color(0xFF1E9E55)
    val resubscribeBackground = Color(0xFFFFF4EC)
    val resubscribeGlow = Color(0xFFFFB27A)
    val resubscribeAccent = Color(0xFFE36A12)
    val alertText = Color(0xFFB3261E)
    val link = Color(0xFF1A5FD0)
    /**
     * ScreenBackground, TitleText and LinkText alias background, textPrimary and link, so editing
     * a base value updates them too.
     */
    val ScreenBackground = background
    val CardBackground = Color(0xFFFFFFFF)
    val TitleText = textPrimary
    val LinkText = link
    val Divider = Color(0xFFC9CED6)
    val AvatarBackground = proFeatureAccent
}
