package unnamed

import android.app.AlertDialog

internal class DialogRenderFunction(
    private val dialog: AlertDialog,
    private val renderer: AlertDialogFactory
) : (DialogButtonGroup, ViewEnvironment) -> Unit {

    override fun invoke(rendering: DialogButtonGroup, environment: ViewEnvironment) {
        dialog.setCancelable(rendering.cancelable)
        dialog.setMessage(rendering.message)
        dialog.setTitle(rendering.title)

        // Before the dialog is shown, button handling waits for the show listener. Once it is
        // visible, button handling is applied at once.
        if (!dialog.isShowing) {
            dialog.setOnShowListener(DialogShowListener(renderer, dialog, rendering))
        } else {
            renderer.hideUnusedButtons(dialog, rendering)
        }
    }
}
