package unnamed

class DotOptionalParser : Function1<FormatBuilder.Time, Unit> {
    override fun invoke(p1: FormatBuilder.Time) {
        // The literal dot is added first, so the fraction always follows a '.'.
        FormatBuilderHelpers.literal(p1, '.')
        p1.fraction()
    }

    companion object {
        @JvmField
        val instance = DotOptionalParser()
    }
}
