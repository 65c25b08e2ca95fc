package unnamed

import android.graphics.Bitmap
import android.graphics.RectF
import io.gallero.sdk.AspectRatio
import io.gallero.sdk.core.contourdetector.ContourDetector
import java.io.File
import java.io.IOException
import java.io.Serializable

internal open class PageImageWriter(
    private val contourDetector: ContourDetector,
    private val pageStorage: PageStorage,
    private val pageStorageSettings: PageStorageSettings,
    private val imageProcessor: ImageProcessor,
    private val imageFileIOProcessor: ImageFileIOProcessor
) {

    /**
     * Any IOException from the write is rethrown to the caller after the partial file is
     * removed.
     */
    fun saveImage(file: File, bitmap: Bitmap) {
        // A failed write removes the partial file and rethrows.
        try {
            // Quality 80 applies to JPEG; PNG compression ignores it.
            val format = when (pageStorageSettings.imageFormat) {
                ImageFormat.JPEG -> Bitmap.CompressFormat.JPEG
                ImageFormat.PNG -> Bitmap.CompressFormat.PNG
            }
            imageFileIOProcessor.save(bitmap, format, 80, file)
        } catch (e: IOException) {
            file.delete()
            throw e
        }
    }

    /**
     * Defaults give a preview only, no size limit, no scaling or rotation, and the full frame as
     * region of interest.
     */
    data class Configuration(
        val createPreview: Boolean = true,
        val createDocument: Boolean = false,
        val documentImageSizeLimit: Size = Size(),
        val imageScale: Float = 1f,
        val imageOrientation: Int = 0,
        val requiredAspectRatios: List<AspectRatio> = ArrayList(),
        val rectOfInterest: RectF = RectF(0f, 0f, 1f, 1f),
        val pageImageSource: PageImageSource = PageImageSource.UNDEFINED,
    ) {
      /**
       * Int.MAX_VALUE in either dimension means that dimension is not limited.
       */
      data class Size(
          val width: Int = Int.MAX_VALUE, val height: Int = Int.MAX_VALUE,
      ) : Serializable
    }
}
