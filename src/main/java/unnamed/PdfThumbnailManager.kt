package unnamed

import java.io.InputStream
import kotlinx.coroutines.withContext

class PdfThumbnailManager(
    private val pdfRenderer: PdfCreator,
    private val imageMetadataRepository: UriBatchProcessor,
    private val imageMetadataJobSchedulerService: ImageConverter,
    private val bitmapStorageService: BitmapStorageService,
) : ThumbnailManager {
    override suspend fun storePdfFromStream(stream: InputStream): CapturedImage{
        val imageUri = bitmapStorageService.saveStream(stream)
        val image = CapturedImage(imageUri)
        val relatedData = imageMetadataRepository.createSession()
        // The new image goes one past the position from createSession; with no result it gets
        // position 1.
        val pos = (relatedData?.position?: 0) + 1
        imageMetadataRepository.applyResult(image.toImageMetadataEntity(pos))
        // Conversion is scheduled to run after a 3000 ms delay.
        imageMetadataJobSchedulerService.schedule(JobSchedulerKey(image, JobType.TO_PDF), 3000L)
        return image
    }
    override suspend fun withIoContext(): Any? {
        return withContext(CoroutineDispatchers.IO) {
            CreateFileFromImagesCoroutine(this@PdfThumbnailManager).run(this)
        }
    }
    override suspend fun getAllPdfMetadata(): List<CapturedImage> {
        val entitiesList = imageMetadataRepository.listEntries()
        return entitiesList.map{it.toCapturedImage()}
    }

    override suspend fun updateMetadata(capturedImage: CapturedImage) {
        val resultImage =
            imageMetadataRepository.queryUri(capturedImage.uri)
        if (resultImage == null) {
            ErrorLogger.log("Tried to update metadata that doesn't exist in database.")
            return
        } else if (resultImage.toCapturedImage() == capturedImage) {
            return
        }

        val key = JobSchedulerKey(capturedImage, JobType.TO_PDF)
        // Drop the pending conversion first, then store the new values and schedule a fresh job
        // with a new 3000 ms delay.
        imageMetadataJobSchedulerService.cancelJob(key)

        imageMetadataRepository.copyUri(
            capturedImage.uri, capturedImage.rotation, capturedImage.filterType,capturedImage.polygon
        )

        imageMetadataJobSchedulerService.schedule(JobSchedulerKey(capturedImage, JobType.TO_PDF), 3000L)
    }
    override suspend fun deleteMetadata(capturedImage: CapturedImage) {
        val entity =
            imageMetadataRepository.processUri(capturedImage.uri)
                ?: //it doesn't exist in the db
                return
        // Only reached when the entry existed; its conversion is cancelled before the stored file
        // is deleted.
        imageMetadataJobSchedulerService.cancelJob(JobSchedulerKey(capturedImage, JobType.TO_PDF))
        bitmapStorageService.delete(entity.imageUri)
    }
    override suspend fun deleteMetadataList(list: List<CapturedImage>) {
        imageMetadataRepository.processUriList(list.map { it.uri })
    }

    override suspend fun clearAll() {
        imageMetadataRepository.loadRecord()
        imageMetadataJobSchedulerService.clearMap()
        bitmapStorageService.clear()
    }
}
