/*
 * Parcels the filter as its ordinal, so reordering FilterType changes the number written for each
 * filter.
 */
package io.gallero.sdk.process

import android.os.Parcel
import unnamed.FilterType

/** Applies the image filter. */
data class FilterOperation(val filterType: FilterType) : Operation(OperationType.FILTER) {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(filterType.ordinal)
    }
}
