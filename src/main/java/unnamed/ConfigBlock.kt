package unnamed

import kotlin.jvm.internal.Lambda

object ConfigBlock : Lambda(1), (FormatDsl.Builder) -> Unit {
    override fun invoke(optional: FormatDsl.Builder) {
        // Defaults are applied before the optional section is added.
        FormatDsl.Builder.applyDefaults(optional)
        optionalSection(optional, "", NestedConfigBlock)
    }
}
