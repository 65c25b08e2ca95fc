package unnamed

import android.view.Window

/**
 * On this API level the window attributes get the overlay flag instead of the parent's
 * configuration.
 */
class Api30BarStrategy : Api29BarStrategy() {

    override fun configure(window: Window) {
        WindowAttributesCompat.applyOverlay(window.attributes)
    }
}
