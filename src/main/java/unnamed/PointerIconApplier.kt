package unnamed

import android.view.PointerIcon
import android.view.View

object PointerIconApplier {
    fun applyPointerIcon(ui: View, iconSource: PointerIconSource?) {
        val context = ui.context
        // AndroidPointerIconImpl gives its own icon, and a null source gets the arrow icon.
        val pointerIcon = when (iconSource) {
            is AndroidPointerIconImpl -> iconSource.pointerIcon
            is SystemPointerIcon -> PointerIcon.getSystemIcon(context, iconSource.type)
            else -> PointerIcon.getSystemIcon(context, PointerIcon.TYPE_ARROW)
        }
        // Assigns only when the icon differs.
        if (ui.pointerIcon != pointerIcon) ui.pointerIcon = pointerIcon
    }
}
