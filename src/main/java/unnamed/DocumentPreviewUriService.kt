package unnamed

import com.dalnezo.app.android.document.entities.local.DocumentId
import com.dalnezo.app.android.document.exceptions.DocumentNotFoundException
import com.dalnezo.app.android.document.exceptions.IllegalDocumentArgumentsException
import com.dalnezo.app.android.document.exceptions.IllegalDocumentStateException
import java.io.File

/**
 * Provides a local file to preview a document, converting it to PDF where needed.
 */
class DocumentPreviewUriService(
    private val documentFileCache: DocumentPreviewFileCache,
    private val serviceProvider: ServiceProvider,
    private val repositoryProvider: DocumentSourceResolver,
    private val documentToolService: ToolDocumentUploader,
) {

    /**
     * Resolves the store and DAO for the document's location, then fails with
     * DocumentNotFoundException if no entity has this id.
     */
    suspend fun create(documentId: DocumentId): File {
        val documentStore = serviceProvider.getDocumentStore(documentId.location)
        val documentDao = repositoryProvider.getDocumentForLocation(documentId.location)
        val documentEntity = documentDao.findFirstById(documentId.id) ?: throw DocumentNotFoundException()
        // The key includes updatedAt, so an edited document misses the old cached preview and gets
        // converted again.
        val previewKey = PreviewKey(
            id = documentId,
            updatedAt = documentEntity.updatedAt,
        )

        return when (val documentType = documentEntity.documentType) {
            // Document types that are converted to PDF and cached

            is FileType.RotateOptions,
            is FileType.ScanOptions,
            is FileType.WatermarkOptions,
            is FileType.CompressOptions, -> {
                // A cache hit skips conversion; on a miss the stored file is converted to PDF,
                // stored, then read back.
                documentFileCache.loadFile(
                    previewKey = previewKey
                ) ?: run {
                    val documentFile = documentStore.getDocumentFile(documentId.id)
                    toPdf(documentFile, documentType).let { compressedFile ->
                        documentFileCache.storeFile(previewKey, compressedFile)
                        // Returns the file as loaded from the cache rather than the conversion
                        // result, and throws if the store did not take.
                        documentFileCache.loadFile(previewKey) ?: throw IllegalDocumentStateException(
                            "DocumentPreviewUriService - create()- Service unable to cache document preview"
                        )
                    }
                }
            }

            // Document type whose stored file is returned as it is

            is FileType.NoOptions -> {
                documentStore.getDocumentFile(documentId.id)
            }

            // Document types that cannot be previewed

            is FileType.Zip,
            is FileType.UnknownType,
            is FileType.Folder -> {
                // Zip, unknown and folder types have no preview and always throw.
                throw IllegalDocumentStateException("DocumentPreviewUriService - create() - ${documentEntity.documentType} document type")
            }
        }
    }

    /**
     * Runs the tool with NoOptions as target options; exactly one result is required, anything
     * else throws.
     */
    suspend fun toPdf(sourceFile: File, sourceDocumentType: FileType): File {
        val documentSource = DocumentSource.FileSource(
            name = "PreviewServiceConvert",
            documentType = sourceDocumentType,
            file = sourceFile
        )

        val result = documentToolService.runToolToTarget(
            source = documentSource,
            options = FileType.NoOptions,
            singleFile = false
        ).toList()

        return if (result.size == 1) {
            // The single result is cast to FileDocument; another result type fails with
            // ClassCastException.
            val fileDocument = result[0] as FileDocument
            fileDocument.file
        } else {
            throw IllegalDocumentArgumentsException("DocumentPreviewUriService - toPdf() - Unexpected number of conversion results")
        }
    }
}
