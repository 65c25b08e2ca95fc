package unnamed

import android.os.Parcel
import android.os.Parcelable

class CredentialParcelable(private val credential: CredentialData) : ParcelableBase() {

    @Override
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The header value must be passed to finishObjectHeader so the object's written size is
        // filled in.
        val header = ActivityScope.beginObjectHeader(dest, 20293)
        // The credential is written under field id 1, which the creator must read back by that id.
        ActivityScope.writeParcelable(dest, 1, credential, flags)
        ActivityScope.finishObjectHeader(dest, header)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CredentialParcelable> = CredentialParcelableCreator()
    }
}
