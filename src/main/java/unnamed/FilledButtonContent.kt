package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import kotlin.Unit

class FilledButtonContent(val text: String, val enabled: Boolean, val onClick: TextStyle) : BindingInflater {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val ml = o as ButtonContentScope
        val m = o1 as Composer
        var i = (o2 as Number).toInt()
        val modifier = ml
        // When bits 6 carry no change information, it is computed here: 4 means the scope changed,
        // 2 means unchanged.
        val i2 = i and 6
        if (i2 == 0) {
            val i3 = if (m.changed(modifier)) 4 else 2
            i = i or i3
        }

        // Bits 0x13 equal to 18, while the composer is skipping, mean the label is not rendered
        // again.
        if (i and 0x13 == 18 && m.isSkipping()) {
            m.skipToGroupEnd()
        } else {
            val text = text
            val enabled = enabled
            val composable = onClick
            ButtonLabel.render(
                modifier, text, enabled, null, composable, m,
                i and 14,
                1 shl 2,
            )
        }
        return Unit
    }
}
