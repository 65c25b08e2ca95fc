package unnamed

import android.graphics.Bitmap
import io.gallero.sdk.process.CropOperation
import io.gallero.sdk.process.FilterOperation

class ImageFilterProcessor(@JvmField val imageProcessor: ImageProcessor) :
    ImageOperator {
    override fun applyOperation(
        image: Bitmap,
        operation: ImageOperation,
    ): Bitmap {
        val processor =
            when (operation) {
                is ImageOperation.Crop -> {
                    val op = CropOperation(operation.polygon)
                    imageProcessor.process(listOf(op), ImageInput(image, imageProcessor))
                }
                is ImageOperation.Filter2 -> {
                    val colorFilter =
                        when (operation.filter.ordinal) {
                            0 -> FilterType.NONE
                            1 -> FilterType.COLOR_ENHANCED
                            2 -> FilterType.GRAYSCALE
                            3 -> FilterType.BLACK_AND_WHITE
                            else -> throw NoBranchMatchedException(0)
                        }

                    val op = FilterOperation(colorFilter)
                    imageProcessor.process(listOf(op), ImageInput(image, imageProcessor))
                }
                else -> throw NoBranchMatchedException(0)
            }

        // A null result from the processor is logged, and the unmodified input bitmap is returned
        // instead of failing.
        return processor ?: run {
            AppLogger.instance.log("$operation failed.")
            image
        }
    }
}
