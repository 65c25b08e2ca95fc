package io.gallero.sdk.core.payformscanner.model

import android.os.Parcel
import android.os.Parcelable
import unnamed.ParcelHelper

data class PayFormRecognitionResult(
    val payformFields: List<RecognizedField> = emptyList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the field count first, then each field; createFromParcel reads in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelHelper.writeListHeader(payformFields, parcel).forEach {
            (it as RecognizedField).writeToParcel(parcel, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PayFormRecognitionResult> {
            override fun createFromParcel(parcel: Parcel): PayFormRecognitionResult {
                // The size read here is the count written by writeListHeader, so both sides must
                // agree on that header format.
                val size = parcel.readInt()
                val rawDetections = ArrayList<RecognizedField>(size).apply {
                    repeat(size) {
                        add(RecognizedField.CREATOR.createFromParcel(parcel))
                    }
                }

                return PayFormRecognitionResult(rawDetections)
            }

            override fun newArray(arraySize: Int): Array<PayFormRecognitionResult?> {
                return arrayOfNulls(arraySize)
            }
        }
    }
}
