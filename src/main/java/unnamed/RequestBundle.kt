package unnamed

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable holder of a request bundle.
 */
@Suppress("WeakerAccess")
class RequestBundle(
        val requestBundle: Bundle,

        ) : AbstractSafeParcelable() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the object header first; the returned start position is needed to finish it.
        val headerStart = SafeParcelWriter.beginObjectHeader(dest, 20293)
        // The bundle is stored as field 1.
        SafeParcelWriter.u(dest, 1, requestBundle)
        SafeParcelWriter.finishObjectHeader(dest, headerStart)
    }

    companion object {
        /**
         * Exposed as a static field so the platform can find the creator by reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RequestBundle> = RequestBundleCreator()
    }
}
