package unnamed

import com.dalnezo.app.android.document.entities.local.DocumentEntity
import com.dalnezo.app.android.document.models.DocumentLocation

/**
 * Chooses the data source for a document location; each call asks the matching provider for its
 * source, so nothing is cached here.
 */
class DocumentSourceResolver(
    val smallpdfProvider: DependencyProviders.Source<BaseDocumentDao>,
    val temporaryProvider: DependencyProviders.Source<TemporaryDocumentDao>
) {

    fun getDocumentForLocation(location: DocumentLocation): DocumentDao<DocumentEntity> {
        return when (location) {
            // The when is exhaustive over DocumentLocation, so adding a location fails to compile
            // until it is mapped here.
            DocumentLocation.TEMPORARY -> temporaryProvider.get()
            DocumentLocation.SMALLPDF -> getSmallpdfDocument()
        }
    }

    fun getSmallpdfDocument(): BaseDocumentDao {
        return smallpdfProvider.get()
    }

}
