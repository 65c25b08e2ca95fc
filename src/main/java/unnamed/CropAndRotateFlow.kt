package unnamed

import android.graphics.PointF
import io.gallero.sdk.exceptions.files.FileAccessException
import io.gallero.sdk.exceptions.imageprocessing.BitmapAccessException
import io.gallero.sdk.process.CropOperation
import io.gallero.sdk.process.Operation
import io.gallero.sdk.process.RotateOperation
import java.io.File
import kotlin.math.abs

class CropAndRotateFlow(
    private val orientation: DeviceOrientation,
    private val dependencies: CropAndRotateDependencies,
    private val page: PageParcel,
    private val polygon: List<PointF>
) : suspend (Gu0<PageParcel>) -> Unit {

    override suspend fun invoke(flowCollector: Gu0<PageParcel>) {
        // Dividing by -90 and truncating snaps the angle to whole quarter turns, toward zero. For
        // example, 90 gives -1 and 100 also gives -1.
        val direction = (orientation.angle.toFloat() / -90).toInt()

        val processor = dependencies.pageProcessor
        val pageId = page.pageId
        val imageKind = PageImageFileStore.ImageKind.ORIGINAL
        val storage = processor.storage
        // This fails before any bitmap is loaded or any file is written, so a page without an
        // original is left untouched.
        if (!File(storage.getImageUri(pageId, imageKind).path).exists()) {
            throw FileAccessException("Original image does not exists for this page.")
        }
        val angle = direction * -90
        // This normalizes to a clockwise value below 360 for non-multiples of 360. For example,
        // -90 gives 270 and 450 gives 90.
        val rotationDegrees = when {
            angle < 0 -> (360 - abs(angle) % 360)
            else -> angle % 360
        }
        val input = storage.loadBitmap(pageId, imageKind) ?: throw BitmapAccessException("Unable to crop and rotate")
        val cropRotate = processor.imageProcessor.applyOperations(
            input,
            listOf(CropOperation(polygon), RotateOperation(rotationDegrees))
        ) ?: throw BitmapAccessException("Unable to crop and rotate")
        val limit = page.documentImageSizeLimit
        // Int.MAX_VALUE on either side means no limit, so the image is scaled only when both sides
        // are bounded.
        val scaledCropRotate = if (limit.height != Int.MAX_VALUE && limit.width != Int.MAX_VALUE) {
            cropRotate.scaleTo(limit.width, limit.height)
        } else {
            cropRotate
        }
        storage.saveBitmap(scaledCropRotate, pageId, PageImageFileStore.ImageKind.UNFILTERED_DOCUMENT)
        scaledCropRotate.recycle()

        // The document image is rebuilt from the unrotated input: crop first, then filters, then
        // rotation last. Rotation is omitted when it is 0.
        val filterList = listOf<Operation>(CropOperation(polygon)).toMutableList()
        filterList.addAll(PageOperations.insertFilterAt(page.filterOrder, page.filter, page.tunes))
        if (rotationDegrees != 0) {
            filterList.add(RotateOperation(rotationDegrees))
        }
        val doc = processor.imageProcessor.applyOperations(input, filterList)
            ?: throw BitmapAccessException("Unable to filter")
        val docScaled = if (limit.height != Int.MAX_VALUE && limit.width != Int.MAX_VALUE) {
            doc.scaleTo(limit.width, limit.height)
        } else {
            doc
        }

        storage.saveBitmap(docScaled, pageId, PageImageFileStore.ImageKind.DOCUMENT)
        docScaled.recycle()
        // This overwrites the original with a rotated copy. It must come after both derived
        // images, which still read the unrotated input.
        val base64ID =
            processor.imageProcessor.applyOperations(input, listOf(RotateOperation(rotationDegrees)))
                ?: throw BitmapAccessException("Unable to rotate")
        storage.saveBitmap(base64ID, pageId, imageKind)
        base64ID.recycle()
        // The input is recycled only after its last use on the line above.
        input.recycle()

        // Per-filter images derive from the old original, so every existing one is deleted.
        FilterType.values().forEach { filterType ->
            val fileNames = storage.fileNames
            val filterImageFile = fileNames.fileFor(pageId, filterType)
            if (filterImageFile.exists()) {
                filterImageFile.delete()
            }
        }

        // The polygon is rotated to match the rotated original. An empty polygon is kept as is.
        val rotatedPolygon = if (polygon.isNotEmpty()) {
            ComposeSupport.rotatePolygon(rotationDegrees, polygon)
        } else {
            polygon
        }
        val updatedPage = page.copyPage(polygon = rotatedPolygon)

        flowCollector.emit(updatedPage)
    }
}
