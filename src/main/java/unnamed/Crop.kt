package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import dagger.hilt.android.EntryPointAccessors
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * A Glide transformation that crops the bitmap to the given polygon.
 *
 */
class Crop(context: Context, val polygon: List<PointF>) : BitmapTransformation() {
    interface CropEntryPoint {
        val cropTransform: ImageFilterProcessor
    }

    /**
     * Resolved once per instance through the Hilt entry point on the application context.
     */
    val cropTransform: ImageFilterProcessor =
        EntryPointAccessors.fromApplication(context, CropEntryPoint::class.java).cropTransform


    /**
     * The class ID is hashed first so another transformation that hashes the same polygon bytes
     * does not share a cache key.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Charsets.UTF_8))
        // Each point takes two 4-byte floats, so a 3-point polygon takes 24 bytes.
        val polyBytes = ByteBuffer.allocate(polygon.size * 2 * 4)
        polygon.forEach {
            polyBytes.putFloat(it.x)
            polyBytes.putFloat(it.y)
        }
        messageDigest.update(polyBytes.array())
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The full-image polygon skips cropping and returns the input bitmap itself.
        return if (polygon != CroppedImage.FULL_IMAGE) {
            cropTransform.applyOperation(toTransform, ImageOperation.Crop(polygon))
        } else {
            toTransform
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Crop

        if (polygon != other.polygon) return false

        return true
    }

    /**
     * Only the polygon varies, which keeps this consistent with equals.
     */
    override fun hashCode(): Int {
        var result = HashCodes.combine(polygon.hashCode(), 17)
        result = HashCodes.combine(-1277904121, result)
        return result
    }

    companion object {
        private const val ID = "com.dalnezo.app.android.core.domain.transformers.Crop"
    }
}
