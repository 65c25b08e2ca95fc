package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest

internal class FilterTransformation(context: Context, private val imageFilter: UpdateEvent) : BitmapTransformation() {

    private val processor: ImageProcessor

    interface FilterEntryPoint {
        fun getProcessor(): ImageFilterProcessor
    }

    init {
        val entryPoint = EntryPointProvider.get(context, FilterEntryPoint::class.java)
        processor = entryPoint.getProcessor()
    }

    /**
     * The key holds a fixed class tag plus the filter ordinal as 4 big-endian bytes, so reordering
     * UpdateEvent changes keys of cached images.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("com.dalnezo.app.android.core.domain.transformers.Filter".toByteArray())
        messageDigest.update(ByteBuffer.allocate(4).putInt(imageFilter.ordinal).array())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return when (imageFilter) {
            // With no filter the input bitmap is returned as is and no processing runs.
            UpdateEvent.NONE -> toTransform
            else -> { processor.applyOperation(toTransform, ImageOperation.Filter(imageFilter)) }
        }
    }

    /**
     * Equality and hash rest only on imageFilter, matching the cache key so that equal
     * transformations share cache entries.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        javaClass != other?.javaClass -> false
        else -> { imageFilter == (other as? FilterTransformation)?.imageFilter }
    }

    override fun hashCode(): Int {
        return HashUtils.combine(
            372279855,
            HashUtils.combine(imageFilter.hashCode(), 17)
        )
    }
}
