package unnamed

import com.dalnezo.app.android.rest.getOrThrow

class UploadDocumentCoroutine(
    private val documentName: String,
    private val scanned: Boolean,
    private val service: RemoteDocumentService
) {
    /**
     * Posts the document metadata and returns the response; getOrThrow throws on a failed call
     * instead of returning an error value.
     */
    suspend operator fun invoke(): DocumentResponse {
        return service.documentEndpoint.postDocument(
            hashMapOf(
                "name" to documentName,
                "origin" to "mobile_android",
                "scanned" to scanned
            )
        ).getOrThrow()
    }
}
