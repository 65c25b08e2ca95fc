package unnamed

import android.content.res.AssetManager
import java.io.File
import java.util.HashSet

class BlobFactory(
    private val blobStoreStrategy: BlobStoreStrategy,
    private val blobsStorage: OcrBlobsLocation,
    private val assetManager: AssetManager
) {

    /**
     * Pairs local file paths with asset paths. Only OCR blobs take their asset path from the
     * storage URI.
     */
    fun listBlobs(blobType: BlobType): Set<BlobDescriptor> {
        val remoteFile = if (blobType == BlobType.OCR_BLOBS) {
            File(blobsStorage.ocrBlobsUri.toString())
        } else {
            File(blobType.path)
        }
        val remotePath = remoteFile.path

        val localFile = blobStoreStrategy.getBlobFile(blobType)

        return if (blobType.isMultiFile) {
            val result = HashSet<BlobDescriptor>()
            // Each asset maps to the same file name under the local blob directory. A null or
            // empty listing yields an empty set.
            assetManager.list(remotePath)?.forEach { fileName ->
                val remote = File(remotePath, fileName).path
                val local = File(localFile, fileName).path
                result.add(BlobDescriptor(local, remote))
            }
            result
        } else {
            setOf(BlobDescriptor(localFile.path, remotePath))
        }
    }
}
