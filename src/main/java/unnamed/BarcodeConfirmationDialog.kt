package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.dalnezo.app.android.R

class BarcodeConfirmationDialog : DialogFragment() {
    var resultDelivered: Boolean = false

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A result already sent by a button means cancel is not reported again.
        if (!resultDelivered) {
            // this means that the user canceled the dialog
            (activity as BarcodeConfirmationDialogInterface).k()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.gallero_sdk_dialog_barcode_normal, null, false)

        // Both arguments are required; a missing one throws here when the dialog is built.
        val result = arguments?.getParcelable<ScanResult>("BARCODE_RESULT")!!
        val configuration = arguments?.getParcelable<BarcodeConfiguration>("CONFIGURATION")!!

        // Each scanned item becomes one block, with blocks split by a blank line.
        val content = when (configuration.displayMode) {
            BarcodeConfiguration.Display.VALUE -> {
                val items: List<BarcodeItem2> = result.items
                items.joinToString("\n\n", transform = BarcodeValueMapper)
            }
            BarcodeConfiguration.Display.TYPED_TEXT -> {
                val items: List<BarcodeItem2> = result.items
                items.joinToString("\n\n", transform = BarcodeTypedTextMapper)
            }
        }
        val text = view.findViewById<TextView>(R.id.gallero_sdk_view_barcode_text)
        text.text = content

        // Set retry button text and click listener:
        val retryButton = view.findViewById<Button>(R.id.gallero_sdk_view_barcode_retry_button)
        retryButton.text = configuration.retryButtonText
        // The retry listener gets only the fragment; confirm also gets the scan result.
        retryButton.setOnClickListener(ClickListener(this, 0))

        // Set confirm button text and click listener:
        val confirmButton = view.findViewById<Button>(R.id.gallero_sdk_view_barcode_confirm_button)
        confirmButton.text = configuration.confirmButtonText
        confirmButton.setOnClickListener(ConfirmClickListener(this, result))

        // Set optional button color:
        configuration.confirmButtonColor?.let { buttonColor ->
            if (configuration.filledButton) {
                // A filled button takes the colour as its background tint, and the text colour is
                // set only when given.
                confirmButton.backgroundTintList = ColorStateList.valueOf(buttonColor)
                configuration.confirmTextColor?.let {
                    confirmButton.setTextColor(it)
                }
            } else {
                val typedValue = TypedValue()
                // An outlined button takes the theme's plain selectable background, and the colour
                // goes to its text.
                confirmButton.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
                confirmButton.setBackgroundResource(typedValue.resourceId)
                confirmButton.setTextColor(buttonColor)
            }
            // Retry text follows the confirm colour in both styles, and only when a colour is set.
            retryButton.setTextColor(buttonColor)
        }

        // Build and return dialog:
        return with(AlertDialog.Builder(view.context)) {
            configuration.titleFormat?.let {
                // The title format receives the item count, so "%d codes" with three items gives
                // "3 codes".
                setTitle(String.format(it, result.items.size))
            }
            configuration.message?.let {
                setMessage(it)
            }
            setView(view)
            create()
        }
    }
}
