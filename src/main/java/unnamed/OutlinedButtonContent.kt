package unnamed

import androidx.compose.ui.text.TextStyle

class OutlinedButtonContent(
    private val text: String,
    private val content: TextStyle
) : (ButtonScope, Composer, Int) -> Unit {
    override fun invoke(scope: ButtonScope, composer: Composer, changed: Int) {
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            PDFTextButton(
                label = text,
                icon = null,
                color = content,
                composer = composer,
                changed = 0,
                defaults = 2
            )
        }
    }
}
