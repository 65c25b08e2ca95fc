package unnamed

import io.gallero.sdk.barcode.ui.BarcodePolygonsView

/**
 * Passes each accepted value on to the wrapped function.
 */
class FunctionConsumer() : BarcodePolygonsView.e, ThrowingConsumer<Any?> {
    var function: Any? = null

    constructor(function: Any?) : this() {
        this.function = function
    }

    /**
     * This throws unless function holds a one-argument function, including when function is still
     * null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        (function as (Any?) -> Any?).invoke(value)
    }
}
