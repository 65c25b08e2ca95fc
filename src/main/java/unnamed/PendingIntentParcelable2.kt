package unnamed

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull

class PendingIntentParcelable2(@NonNull @JvmField val pendingIntent: PendingIntent) : ParcelableBase() {
    override fun writeToParcel(@NonNull dest: Parcel, flags: Int) {
        // The returned position goes to finishHeader, so every field must be written between these
        // two calls.
        val size = ParcelWriter.beginHeader(dest, 20293)
        ParcelWriter.writeParcelable(dest, 1, pendingIntent, flags)
        ParcelWriter.finishHeader(dest, size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingIntentParcelable2> = PendingIntentParcelable2Creator()
    }
}
