package unnamed

/**
 * Each preset is built on the first read of its lazy value and that one instance is returned
 * afterwards. Lazy initialization is synchronized by default.
 */
object PresetRegistry {

    val emptyConfig = PresetConfig(null, null, null, null)

    // Each preset applies its configuration action to a fresh builder.
     val ocrPreset = lazy {
        val builder = Preset.Builder(EntryList())
        TextConfigAction.DEFAULT_CONFIG.invoke(builder)
        Preset(PresetCompiler.DEFAULT.compile(builder))
    }

     val textPreset = lazy {
        val builder = Preset.Builder(EntryList())
        OcrConfigAction.DEFAULT_CONFIG.invoke(builder)
        Preset(PresetCompiler.DEFAULT.compile(builder))
    }

     val barcodePreset = lazy {
        val builder = Preset.Builder(EntryList())
        ConfigBuilderAction.DEFAULT_CONFIG.invoke(builder)
        Preset(PresetCompiler.DEFAULT.compile(builder))
    }
}
