package unnamed

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.dalnezo.app.android.R

class DialogRenderer private constructor(
    @JvmField val kind: Int,
    @JvmField val context: Any,
    @JvmField val dialog: Any,
    @JvmField val content: Any
) : Function2<Any?, Any?, Any?> {

    constructor(context: Y91, dialog: LC0.a, content: Function1<*, *>, flags: Int) : this(0, context, dialog, content)

    constructor(context: Context, dialog: AlertDialog, content: InputDialogFactory.Companion) : this(1, context, dialog, content)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        // Kind 0 delegates to a composable renderer; any other kind builds the input alert dialog.
        when (kind) {
            0 -> {
                val composer = first as xM
                val changed = Wc.y(1)
                (context as Y91).e(dialog as LC0.a, content as (Any?) -> Unit, composer, changed)
                return Unit
            }
            else -> {
                val rendering = first as InputDialogScreen
                val androidContext = context as Context
                val title = rendering.title.resolve(androidContext)
                val alertDialog = dialog as AlertDialog
                // Blank title or message leaves the dialog's own text untouched.
                if (!title.isBlank()) {
                    alertDialog.setTitle(title)
                }
                val message = rendering.message.value
                if (!message.isBlank()) {
                    alertDialog.setMessage(message)
                }
                // Not cancelable, so the dialog only closes through one of its buttons.
                alertDialog.setCancelable(false)
                val view = LayoutInflater.from(androidContext).inflate(R.layout.alert_dialog_input, null)
                val editText = view.findViewById<View>(R.id.editText) as EditText
                editText.setText(rendering.text.value)
                editText.requestFocus()
                // Single line keeps the editor to one line of input.
                editText.setSingleLine()
                alertDialog.setView(view)
                // The focus job runs only when the context provides an aL owner; otherwise focus
                // relies on requestFocus alone.
                val owner = androidContext as? aL
                if (owner != null) {
                    s13.o(owner).b(FocusEditTextJob(androidContext, editText, null))
                }
                // Buttons without a label stay hidden.
                for (button in DialogButtons.Kind.values()) {
                    // Missing map entries mean the button gets no label and no listener.
                    val label = (rendering.buttons as Map<*, *>)[button] as ButtonText?
                    val factory = content as InputDialogFactory.Companion
                    if (label != null) {
                        alertDialog.setButton(
                            factory.buttonId(button),
                            label.resolve(androidContext),
                            InputDialogClickListener(rendering, button, editText)
                        )
                    } else {
                        // getButton can return null before the dialog is shown, so hiding is
                        // skipped then.
                        val buttonView: View? = alertDialog.getButton(factory.buttonId(button))
                        if (buttonView != null) {
                            // INVISIBLE keeps the button's space in the layout while hiding it.
                            buttonView.visibility = View.INVISIBLE
                        }
                    }
                }
                return Unit
            }
        }
    }
}
