package unnamed

import kotlin.jvm.internal.Lambda

class OptionalConfigurator(arity: Int) : Lambda<Unit>(arity), (FormatBuilder.ConfigBuilder) -> Unit {
    override fun invoke(builder: FormatBuilder.ConfigBuilder) {
        // Defaults are applied before the nested optional section is added.
        FormatBuilder.ConfigBuilder.Defaults.applyTo(builder)
        // Nested optional section with an empty replacement text
        optional(builder, "", NestedOptionalConfigurator.INSTANCE)
    }

    companion object {
        /**
         * A single shared instance with arity 1, matching invoke's one parameter.
         */
        @JvmField
        val INSTANCE = OptionalConfigurator(1)
    }
}
