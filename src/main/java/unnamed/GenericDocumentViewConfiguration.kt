package unnamed

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.dalnezo.app.android.R
import io.gallero.genericdocument.entity.ModelConstants

/**
 * [GenericDocumentViewConfiguration] for customizing strings, colors and display data of field values
 * */
@Suppress("UNCHECKED_CAST")
data class GenericDocumentViewConfiguration(
    /**
     * Text which is shown where users should scan the back side of the document.
     * */
    var scanBackSideTitle: String,

    /**
     * Text which is shown where users should scan the front side of the document.
     * */
    var scanFrontSideTitle: String,

    /**
     * Text which is shown where users should scan a document during scanner is being opened.
     * */
    var startScanningTitle: String,

    /**
     * Text which is shown to users after they have scanned all sides of the document.
     * */
    var scannedEverythingTitle: String,

    /**
     * Text template which will be used for the confidence of each field.
     * */
    var confidenceValue: String,

    /**
     * Text template which will be used in document results view.
     * */
    var fieldsCountText: String,

    /**
     * Text which is shown for document image, which field is included in the document data.
     * */
    var imageTitle: String,

    /**
     * Text which is shown for a field which has no value.
     * */
    var noDataTitle: String,

    /**
     * Primary color, e.g. for title.
     * */
    @ColorInt var primaryColor: Int,

    /**
     * Color for document fields count
     * */
    @ColorInt var fieldsCountTextColor: Int,

    /**
     * Color for text of field confidence high
     * */
    @ColorInt var fieldConfidenceHighColor: Int,

    /**
     * Color for text of field confidence moderate
     * */
    @ColorInt var fieldConfidenceModerateColor: Int,

    /**
     * Color for text of field confidence low
     * */
    @ColorInt var fieldConfidenceLowColor: Int,

    /**
     * Color for text inside field confidence
     * */
    @ColorInt var fieldConfidenceTextColor: Int,

    /**
     * Color for tip text
     * */
    @ColorInt var tipTextColor: Int,

    /**
     * Color for tip background
     * */
    @ColorInt var tipBackgroundColor: Int,

    /**
     * A [HashMap] with the allowed field IDs as key and the display name of a field as value, e.g. mapping
     * `CUSTOM_FIELD_ID->Custom Field Display Name`.
     * */
    val fieldsDisplayMap: HashMap<String, Any>,

    /**
     * A [HashMap] with the allowed document IDs as key and the display name of a document as value, e.g. mapping
     * `DOCUMENT_TYPE_ID->Document Display Name`.
     * */
    val documentDisplayMap: HashMap<String, Any>,

    /**
     * Exclude or include fields from display
     */
    var excludedFields: ExcludedFields
) {

    /**
     * Creates the default configuration with the display names of all fields and documents.
     *
     */
    object Factory {

        /**
         * Create default configuration for the generic document using Android resources.
         */
        fun createDefault(context: Context): GenericDocumentViewConfiguration =
            GenericDocumentViewConfiguration(
                scanBackSideTitle = context.getString(R.string.generic_document_scan_back_side_title),
                scanFrontSideTitle = context.getString(R.string.generic_document_scan_front_side_title),
                startScanningTitle = context.getString(R.string.generic_document_start_scanning_title),
                scannedEverythingTitle = context.getString(R.string.generic_document_scanned_everything),
                confidenceValue = context.getString(R.string.generic_document_confidence_value),
                fieldsCountText = context.getString(R.string.generic_document_fields_count),
                imageTitle = context.getString(R.string.generic_document_image_title),
                noDataTitle = context.getString(R.string.generic_document_no_data_title),
                primaryColor = context.resolveColor(R.attr.details_color_primary),
                fieldsCountTextColor = context.resolveColor(R.attr.generic_document_fields_count_text_color),
                fieldConfidenceHighColor = context.resolveColor(R.attr.generic_document_field_confidence_high_color),
                fieldConfidenceModerateColor = context.resolveColor(R.attr.generic_document_field_confidence_moderate_color),
                fieldConfidenceLowColor = context.resolveColor(R.attr.generic_document_field_confidence_low_color),
                fieldConfidenceTextColor = context.resolveColor(R.attr.generic_document_field_confidence_text_color),
                tipTextColor = context.resolveColor(R.attr.generic_document_field_tip_text_color),
                tipBackgroundColor = context.resolveColor(R.attr.generic_document_field_tip_background_color),
                fieldsDisplayMap = HashMap(ModelConstants.fieldProps),
                documentDisplayMap = HashMap(ModelConstants.docProps),
                excludedFields = ExcludedFields.DEFAULT
            )

        /**
         * Utility to resolve a color attribute ID to a [ColorInt], i.e. an actual color value
         */
        fun Context.resolveColor(
            @AttrRes colorAttr: Int
        ): Int {
            // The array holds exactly one attribute, so its value sits at index 0. It is resolved
            // against the current theme of this Context, which means the same attribute can give
            // different colors under different themes.
            val ta = obtainStyledAttributes(intArrayOf(colorAttr))
            // This is a color resource id, not a color value yet. It still needs the lookup below
            // to become a packed ARGB int.
            @ColorRes val colorId = try {
                // The second argument, 0, is returned when the attribute is unset or is not a
                // resource reference. Since 0 is never a valid resource id, a missing value shows
                // up at the lookup below.
                ta.getResourceId(0, 0)
            } finally {
                // Recycling in finally returns the TypedArray to the framework even if reading it
                // throws. The array must not be used after this call, which is why the id is
                // copied out first.
                ta.recycle()
            }

            // The id is read and the TypedArray recycled before this call, so only a plain
            // resource id reaches it. An id of 0, from an attribute the theme does not define or
            // one set to a literal color instead of a color reference, makes this throw
            // Resources.NotFoundException rather than fall back to a default color.
            return getColor(colorId)
        }
    }
}
