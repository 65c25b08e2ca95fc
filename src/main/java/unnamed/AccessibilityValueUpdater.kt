package unnamed

/**
 * One class serves two jobs, chosen by constructor parameter order: mode 0 sets the polygon fill
 * color, mode 1 sets button content descriptions.
 */
class AccessibilityValueUpdater : Function1<Any, Unit> {

    private val mode: Int
    private val bindings: FlashViewHolder
    private val resources: BooleanArgumentMap
    private val valueKey: BooleanArgumentKey

    constructor(
        bindings: FlashViewHolder,
        resources: BooleanArgumentMap,
        valueKey: BooleanArgumentKey
    ) {
        this.mode = 0
        this.bindings = bindings
        this.resources = resources
        this.valueKey = valueKey
    }

    constructor(
        resources: BooleanArgumentMap,
        valueKey: BooleanArgumentKey,
        bindings: FlashViewHolder
    ) {
        this.mode = 1
        this.resources = resources
        this.valueKey = valueKey
        this.bindings = bindings
    }

    override fun invoke(value: Any) {
        // The argument value is looked up by key and cast; a missing key or a value of another
        // type throws at invoke time.
        if (this.mode != 0){
            val finderConfig = this.resources.arguments[this.valueKey.key] as FinderDocumentScannerAccessibilityConfiguration
            // getText receives a fallback for each description alongside the configured one.
            bindings.cancelButton.contentDescription = resources.getText(finderConfig.cancelDescription, finderConfig.cancelDescriptionFallback)
            bindings.flashButton.contentDescription = resources.getText(finderConfig.flashDescription, finderConfig.flashDescriptionFallback)
            bindings.shutterButton.contentDescription = resources.getText(finderConfig.shutterDescription, finderConfig.shutterDescriptionFallback)
        }else{
            val color = this.resources.arguments[this.valueKey.key] as Int
            bindings.scannerView.polygonConfiguration.setFillColorOK(color)
        }
    }
}
