package unnamed

import android.app.AlertDialog
import android.content.Context
import com.dalnezo.app.android.R
import kotlin.reflect.KClass

/**
 * An [AlertDialog]-based implementation of [DialogViewFactory].
 */
class AlertDialogFactory : DialogViewFactory<MessageDialogState> {
    companion object
    {
        @JvmStatic
        fun buttonIdOf(a1: DialogButtonGroup.DialogButton): Int = when (a1.ordinal) {
            0 -> android.app.AlertDialog.BUTTON_POSITIVE
            1 -> android.app.AlertDialog.BUTTON_NEGATIVE
            2 -> android.app.AlertDialog.BUTTON_NEUTRAL
            else -> throw InternalRuntimeException(0)
        }
    }

    override fun buildDialog(
        initialRendering: MessageDialogState,
        initialEnvironment: DialogEnvironment,
        context: Context,
    ): ViewResult {
        val alertDialog = AlertDialog.Builder(context, R.style.ThemeOverlay_AlertDialog)
            .create()
            .apply {
                // Registers a placeholder click listener for each button of the rendering.
                initialRendering.buttons.keys.forEach {
                    val buttonId = buttonIdOf(it)
                    // A button must be set before the dialog is shown for it to appear; the text
                    // and listener are later replaced by the renderer.
                    setButton(buttonId, " ", ButtonClickListener())
                }
            }

        return OverlayHolders.holderFor(initialEnvironment, alertDialog!!, DialogRenderer(context, alertDialog, this))
    }

    override val type: KClass<in MessageDialogState> = MessageDialogState::class
}
