package unnamed

/**
 * Being a data class, two modifiers with equal configurations compare equal.
 */
data class SemanticsModifier(val configuration: SemanticsConfiguration) : ContentSlot.Element
