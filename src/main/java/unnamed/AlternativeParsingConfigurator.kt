package unnamed

class AlternativeParsingConfigurator : Function1<FormatBuilder2.Configurable, Unit> {

    override fun invoke(cfg: FormatBuilder2.Configurable) {
        // This throws ClassCastException if the preset value is not a FormatStructure2.
        cfg.appendFormat(FormatPresets.ocrPreset.value as FormatStructure2)
    }

    companion object {
        @JvmField
        val INSTANCE = AlternativeParsingConfigurator()
    }
}
