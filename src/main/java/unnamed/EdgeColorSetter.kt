package unnamed

import io.gallero.sdk.ui.EditPolygonImageView

/**
 * Applies the configured edge color to the polygon view. The value at key must be an Int.
 */
class EdgeColorSetter(
    val key: Int,
    val configuration: ValueConfiguration,
    val binding: EditPolygonBinding
) : (Any) -> Unit {
    override fun invoke(receiver: Any) {
        val view: EditPolygonImageView = binding.polygonView
        view.setEdgeColor(configuration.values[key] as Int)
    }
}
