package unnamed

import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.process.FilterOperation

open class PageProcessor(
    val pageFileStorage: PageFileStorage,
    val contourDetector: ContourDetector,
    val imageProcessor: ImageProcessor,
) {

    companion object {
        @JvmStatic
        fun insertFilterAt(
            insertAt: Int,
            filterType: FilterType,
            list: List<ImageProcessor.Operation>
        ): ArrayList<ImageProcessor.Operation> {
            // For example, insertAt 2 in a list of 5 gives two operations, the new filter, then
            // the last three. insertAt must lie in 0..list.size.
            val result = ArrayList<ImageProcessor.Operation>()
            // An insertAt of 0 puts the filter first and list.size puts it last; takeLast throws
            // outside that range.
            result.addAll(list.take(insertAt))
            result.add(FilterOperation(filterType))
            result.addAll(list.takeLast(list.size - insertAt))
            return result
        }
    }
}
