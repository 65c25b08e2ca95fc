package unnamed

import io.gallero.sdk.ui.EditPolygonImageView

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Sets the polygon view's edge width from the callback registered under key.
 */
class EdgeWidthSetter(
    val key: Int,
    val settings: KeyedCallbackRegistry,
    val viewHolder: EditPolygonBinding
) : Lambda<Unit>(1),
    Function1<Any, Unit> {

    override fun invoke(it: Any) {
        val editView: EditPolygonImageView = viewHolder.polygonView
        val callbacks = settings.callbacks
        // Throws if the entry for key is missing or is not an Int.
        editView.setEdgeWidth(callbacks[key] as Int)
    }
}
