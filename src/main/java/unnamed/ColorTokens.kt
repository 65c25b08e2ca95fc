/*
 * Paywall colours: some alias AppColors entries, others are fixed ARGB literals.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/** The paywall's name for the app's colours. */
typealias ColorTokens = AppColors

/**
 * Accent and badge background share proFeatureAccent, so changing it changes both.
 */
val accentColor = AppColors.proFeatureAccent
val outlineColor = Color(0xFFC9CED6)
val selectedBackgroundColor = AppColors.proFeatureBackground
val surfaceColor = Color(0xFFFFFFFF)
val badgeBackgroundColor = AppColors.proFeatureAccent
val badgeTextColor = Color(0xFFFFFFFF)
val primaryTextColor = AppColors.textPrimary
val secondaryTextColor = AppColors.textSecondary
