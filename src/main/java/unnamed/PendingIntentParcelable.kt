package unnamed

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class PendingIntentParcelable(
    @NonNull val pendingIntent: PendingIntent
) : AbstractSafeParcelable() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The header opens a length-prefixed object block; field 1 is the pending intent, written
        // as non-null, and finishObjectHeader fills in the length, so these calls stay in this
        // order.
        val header = SafeParcelWriter.beginObjectHeader(dest, 20293)
        SafeParcelWriter.writeParcelable(dest, 1, pendingIntent, flags, false)
        SafeParcelWriter.finishObjectHeader(dest, header)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Parcelable unmarshalling looks up by
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PendingIntentParcelable> = PendingIntentParcelableCreator()
    }
}
