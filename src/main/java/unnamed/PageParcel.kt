package unnamed

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import io.gallero.sdk.core.contourdetector.DetectionStatus
import io.gallero.sdk.process.TuneOperation
import java.io.Serializable
import java.util.UUID

/**
 * The parcel layout is positional: writeToParcel and createFromParcel must keep the same field
 * order and types.
 */
public data class PageParcel(
    public val pageId: String = UUID.randomUUID().toString(),
    public val polygon: List<PointF> = emptyList(),
    public val detectionStatus: DetectionStatus = DetectionStatus.OK,
    public val filter: FilterType = FilterType.NONE,
    public val documentImageSizeLimit: Size2 = Size2(),
    public val tunes: List<TuneOperation> = emptyList(),
    public val filterOrder: Int = 0,
    public val pageImageSource: PageImageSource = PageImageSource.UNDEFINED,
) : Parcelable, Serializable {
    /**
     * Both dimensions default to Int.MAX_VALUE.
     */
    public data class Size2(
        public val width: Int = Int.MAX_VALUE,
        public val height: Int = Int.MAX_VALUE,
    ) : Serializable {
        override fun toString(): String {
            return "Size(width=$width, height=$height)"
        }
    }

    /**
     * No file descriptors are written, so this is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Page(pageId=$pageId, polygon=$polygon, detectionStatus=$detectionStatus, filter=$filter" +
            ", documentImageSizeLimit=$documentImageSizeLimit, tunes=$tunes, filterOrder=$filterOrder, pageImageSource=$pageImageSource" +
            ")"
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(pageId)
        // Lists are written as a count followed by that many elements; the reader relies on the
        // count to size and fill its list.
        dest.writeInt(polygon.size)
        for (element in polygon) {
            dest.writeParcelable(element as Parcelable, flags)
        }
        // Enums travel by name, so renaming a constant breaks reading, and valueOf throws
        // IllegalArgumentException on an unknown name.
        dest.writeString(detectionStatus.name)
        dest.writeString(filter.name)
        dest.writeSerializable(documentImageSizeLimit)
        dest.writeInt(tunes.size)
        for (element in tunes) {
            // Every tune must implement Parcelable, or this cast throws ClassCastException.
            dest.writeParcelable(element as Parcelable, flags)
        }
        dest.writeInt(filterOrder)
        dest.writeString(pageImageSource.name)
    }

    public companion object CREATOR : Parcelable.Creator<PageParcel> {
        override fun createFromParcel(parcel: Parcel): PageParcel {
            // Non-null assertions make a truncated or mismatched parcel fail with
            // NullPointerException instead of yielding a partial page.
            val pageId = parcel.readString()!!
            val polygonSize = parcel.readInt()
            val polygon = ArrayList<PointF>(polygonSize)
            repeat(polygonSize) {
                polygon.add(parcel.readParcelable<PointF>(PageParcel::class.java.classLoader)!!)
            }
            val detectionStatus = DetectionStatus.valueOf(parcel.readString()!!)
            val filterType = FilterType.valueOf(parcel.readString()!!)
            val limit = parcel.readSerializable() as Size2
            val tunesSize = parcel.readInt()
            val tunes = ArrayList<TuneOperation>(tunesSize)
            repeat(tunesSize) {
                tunes.add(parcel.readParcelable<Parcelable>(PageParcel::class.java.classLoader) as TuneOperation)
            }
            val filterOrder = parcel.readInt()
            val pageImageSource = PageImageSource.valueOf(parcel.readString()!!)
            return PageParcel(pageId, polygon, detectionStatus, filterType, limit, tunes, filterOrder, pageImageSource)
        }

        override fun newArray(size: Int): Array<PageParcel?> {
            return arrayOfNulls(size)
        }
    }
}
