package unnamed

class InsetsPaddingValues constructor(
    val insets: DimensionProvider,
    val density: Density
) : InsetsPadding {

    override fun calculateTopPadding(): Float {
        // Each side is read from insets at this density on every call and converted to dp, so
        // later inset changes show up.
        return density.toDp(insets.topInset(density))
    }

    override fun calculateLeftPadding(layoutDirection: LayoutDirection): Float {
        return density.toDp(insets.leftInset(density, layoutDirection))
    }

    override fun calculateRightPadding(layoutDirection: LayoutDirection): Float {
        return density.toDp(insets.rightInset(density, layoutDirection))
    }

    override fun calculateBottomPadding(): Float {
        return density.toDp(insets.bottomInset(density))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InsetsPaddingValues) {
            return false
        }
        // Equality uses both fields, matching hashCode, so equal instances hash alike.
        return insets == other.insets && density == other.density
    }

    override fun hashCode(): Int {
        // With insets hash 2 and density hash 5 this gives 5 + 62 = 67.
        return density.hashCode() + insets.hashCode() * 31
    }

    override fun toString(): String {
        return "InsetsPaddingValues(insets=$insets, density=$density)"
    }
}
