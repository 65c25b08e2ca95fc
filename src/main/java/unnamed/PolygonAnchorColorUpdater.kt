package unnamed

import io.gallero.sdk.ui.EditPolygonImageView

class PolygonAnchorColorUpdater(
    val colorKey: Int,
    val colors: ConfigurationColors,
    val binding: EditPolygonBinding
) : (Any) -> Unit {
    override fun invoke(target: Any) {
        // The color is looked up by colorKey on every call; the cast fails if that entry is
        // missing or not an Int.
        val view: EditPolygonImageView = binding.view
        view.setAnchorPointsColor(colors.map[colorKey] as Int)
    }
}
