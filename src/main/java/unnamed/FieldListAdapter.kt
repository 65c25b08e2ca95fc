package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.dalnezo.app.android.R
import io.gallero.genericdocument.entity.CommonFieldType
import kotlin.math.roundToInt

class FieldListAdapter(
    val context: Context,
    val configProvider: DocumentConfigProvider
) : ListAdapter<DocumentListItem, DocumentViewHolder>(DocumentItemDiffCallback()) {
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is FieldItem -> VIEW_TYPE_FIELD
            is SectionItem -> VIEW_TYPE_SECTION
        }
    }

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is FieldItem -> {
                (holder as GenericDocumentFieldViewHolder).apply {
                    val fieldData = item.documentField
                    fieldImage.setImageBitmap(fieldData.image)

                    val valueText = fieldData.value?.text
                    fieldValue.text = valueText

                    // Empty fields count as fully confident
                    // Also always set to 1 for signature / photo fields
                    val confidence = when (fieldData.type.commonType) {
                        CommonFieldType.Signature, CommonFieldType.Photo -> 1f
                        else -> if (fieldData.value?.text.isNullOrBlank()) 1f else fieldData.value?.confidence ?: 0f
                    }

                    val fieldTypeName =
                        configProvider.get().fieldsDisplayMap[fieldData.type.normalizedName]?.defaultDisplayText
                            ?: fieldData.type.name
                    fieldType.text = fieldTypeName

                    val isImage = listOf(CommonFieldType.Signature, CommonFieldType.Photo).contains(fieldData.type.commonType)

                    // The confidence text is cleared on every bind because recycled holders may
                    // still show a percentage from an earlier item.
                    with(this.fieldConfidence) {
                        text = ""
                    }
                    when {
                        isImage -> {
                            confidenceImage.visibility = android.view.View.VISIBLE
                            confidenceImage.setImageResource(R.drawable.generic_document_scanner_checked)
                            fieldValue.text = configProvider.get().imageTitle
                        }
                        confidence == 1.0f -> {
                            confidenceImage.visibility = android.view.View.VISIBLE
                            confidenceImage.setImageResource(R.drawable.generic_document_scanner_checked)
                        }
                        confidence == 0f -> {
                            confidenceImage.visibility = android.view.View.VISIBLE
                            confidenceImage.setImageResource(R.drawable.generic_document_scanner_crossed)
                        }
                        else -> {
                            confidenceImage.visibility = android.view.View.GONE
                            fieldConfidence.text = (confidence * 100).roundToInt().toString()
                        }
                    }

                    // The tint thresholds are strict: 0.9 itself gets the moderate colour and 0.5
                    // the low colour.
                    confidenceLayout.backgroundTintList = when {
                        confidence > 0.9 -> ColorStateList.valueOf(configProvider.get().fieldConfidenceHighColor)
                        confidence > 0.5 -> ColorStateList.valueOf(configProvider.get().fieldConfidenceModerateColor)
                        else -> ColorStateList.valueOf(configProvider.get().fieldConfidenceLowColor)
                    }
                }
            }
            is SectionItem -> {
                val viewHolder = holder as SectionViewHolder
                viewHolder.titleView.text = item.title
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val context = this.context
        val configProvider = this.configProvider
        return when (viewType) {
            VIEW_TYPE_FIELD -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.gallero_sdk_generic_document_field_item, parent, false
                )
                val holder = GenericDocumentFieldViewHolder(view)
                val primaryColor = configProvider.get().primaryColor
                holder.fieldValue.setTextColor(primaryColor)
                // The type label uses the primary colour at alpha 180 of 255, and the image
                // background uses alpha 100, so both look lighter than the value text.
                holder.fieldType.setTextColor(Color.argb(180, Color.red(primaryColor),
                    Color.green(primaryColor), Color.blue(primaryColor)))
                holder.fieldImage.backgroundTintList = ColorStateList.valueOf(Color.argb(100, Color.red(primaryColor),
                    Color.green(primaryColor), Color.blue(primaryColor)))

                val confidenceColor = configProvider.get().fieldConfidenceTextColor
                holder.confidenceImage.imageTintList = ColorStateList.valueOf(confidenceColor)
                holder.fieldConfidence.setTextColor(confidenceColor)
                holder
            }
            VIEW_TYPE_SECTION -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.gallero_sdk_generic_document_section_item, parent, false
                )
                val holder = SectionViewHolder(view)
                val primaryColor = configProvider.get().primaryColor
                holder.titleView.setTextColor(primaryColor)
                holder
            }
            else -> throw IllegalArgumentException("Unknown type of view holder $viewType")
        }
    }

    companion object {
        private const val VIEW_TYPE_FIELD = 1
        private const val VIEW_TYPE_SECTION = 0
    }
}
