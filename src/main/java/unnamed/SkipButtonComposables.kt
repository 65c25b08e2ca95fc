package unnamed

import com.dalnezo.app.android.R
import kotlin.Unit

object SkipButtonComposables {
    object SkipLabel : BindingInflater {
        override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
            p1 as TextButtonScope
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            // Bit pattern 0x11 equal to 16 means no parameter changed, so recomposition can skip
            // while the composer allows it.
            if (changed and 0x11 == 16 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                ContentRendererKt.renderText(
                    StringResources.stringResource(R.string.self_sort_skip, composer), null, 0L, 0L, null, 0L, null,
                    0L, 0, false, 0, 0, TextStyles.buttonLabel, composer, 0, 0, 131070
                )
            }
            return Unit
        }
    }

    /**
     * The fixed key keeps this lambda's identity stable across recompositions; false marks it as
     * not tracked for changes.
     */
    val skipButtonContent = ComposableLambdaHolder(-920125939, false, SkipLabel)
}
