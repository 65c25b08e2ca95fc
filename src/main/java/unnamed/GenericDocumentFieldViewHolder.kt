package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalnezo.app.android.R

/**
 * Looks up each child view once when the holder is created, so binding does not call findViewById
 * again.
 */
class GenericDocumentFieldViewHolder(view: View) : BaseViewHolder(view) {
    val fieldImage: ImageView = view.findViewById<ImageView>(R.id.generic_document_field_image)
    val fieldValue: TextView = view.findViewById<TextView>(R.id.generic_document_field_value)
    val fieldType: TextView = view.findViewById<TextView>(R.id.generic_document_field_type)
    val fieldConfidence: TextView = view.findViewById<TextView>(R.id.generic_document_field_confidence)
    val confidenceLayout: View = view.findViewById<View>(R.id.generic_document_field_confidence_layout)
    val confidenceImage: ImageView = view.findViewById<ImageView>(R.id.generic_document_field_confidence_image)
}
