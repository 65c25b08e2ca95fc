package unnamed

import kotlin.jvm.internal.Lambda

object ConfigureBuilderLambda : Lambda<Unit>(1), Function1<StyleSpec.Builder, Unit> {


	override fun invoke(p: StyleSpec.Builder) {
		StyleSpec.Builder.Companion.applyDefaults(p)
		val none = SpacingConstants.NONE
		p.reset()
		// Spacing is set after reset, so ZERO is the final spacing.
		p.setSpacing(SpacingConstants.ZERO)
	}

}
