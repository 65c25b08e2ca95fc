/*
 * Parcels only the polygon, as a typed list of PointF; the CROP type comes from the constructor
 * and isn't written.
 */
package io.gallero.sdk.process

import android.graphics.PointF
import android.os.Parcel

/** Crops the image to the polygon, given in fractions of the image's size. */
data class CropOperation(val polygon: List<PointF>) : Operation(OperationType.CROP) {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeTypedList(polygon)
    }
}
