package unnamed

import android.os.Parcel

import com.google.android.gms.common.api.Status

abstract class StatusTransactStub(s: String) : BaseBinderStub(s) {
    final override fun dispatchTransaction(parcel: Parcel, i: Int): Boolean {
        // Only transaction code 1 is handled. Other codes return false.
        if (i == 1) {
            // Status is read before StatusResponse, matching the sender's write order.
            val status = ParcelCodec.readParcelable(parcel, Status.CREATOR) as Status
            val response = ParcelCodec.readParcelable(parcel, StatusResponse.CREATOR) as StatusResponse
            BaseBinderStub.enforceNoDataAvail(parcel)
            // Subclasses must be ResponseCallbackStub, or this cast throws.
            val stub = this as ResponseCallbackStub
            TaskUtils.setResult(status, response, stub.callback)
            return true
        }
        return false
    }
}
