package unnamed

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Documents that are added should automatically be uploaded
 */
internal class DocumentAutoUploadPreference(initialValue: Boolean, private val service: SmallpdfDocumentUploader) :
    ObservableProperty<Boolean>(initialValue) {

    /**
     * Runs after every assignment, so even an unchanged value is written to the store again.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        service.keyValueStore.putValue(newValue, "document_auto_upload_new_documents")
    }
}
