package unnamed

/**
 * Sealed, so a when over commands must cover every subtype.
 */
sealed interface NavigationCommand {
    data class Rewrite(val screen: Screen) : NavigationCommand
}
