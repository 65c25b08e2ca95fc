package io.gallero.hicscanner.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class HealthInsuranceCardRecognitionResult(
    val fields: List<HealthInsuranceCardField>,
    val status: HealthInsuranceCardDetectionStatus
) : Parcelable {
    /**
     * Not a constructor property, so equals, hashCode and the parcel all ignore it; a parcelled
     * result comes back with no debug image.
     */
    var debugImage: Bitmap? = null

    constructor(
        fields: List<HealthInsuranceCardField>,
        status: Int,
        debugImage: Bitmap?
    ) : this(
        fields, healthInsuranceCardDetectionStatusFromInt(status)
    ) {
        this.debugImage = debugImage
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the count first so the reader knows how many field records follow before the
        // status name.
        dest.writeInt(fields.size)
        fields.map { it.writeToParcel(dest, flags) }
        dest.writeString(status.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HealthInsuranceCardRecognitionResult> =
            object : Parcelable.Creator<HealthInsuranceCardRecognitionResult> {
                override fun createFromParcel(inp: Parcel): HealthInsuranceCardRecognitionResult =
                    HealthInsuranceCardRecognitionResult(
                        fields = List(inp.readInt()) {
                            HealthInsuranceCardField.CREATOR.createFromParcel(inp)
                        },
                        status = HealthInsuranceCardDetectionStatus.valueOf(inp.readString()!!)
                    )

                override fun newArray(size: Int): Array<HealthInsuranceCardRecognitionResult?> =
                    Array<HealthInsuranceCardRecognitionResult?>(size) { null }
            }

        /**
         * Ids 0 to 2 map directly; any other id is treated as FAILED_DETECTION.
         */
        @JvmStatic
        private fun healthInsuranceCardDetectionStatusFromInt(id: Int): HealthInsuranceCardDetectionStatus =
            when (id) {
                0 -> HealthInsuranceCardDetectionStatus.SUCCESS
                1 -> HealthInsuranceCardDetectionStatus.FAILED_DETECTION
                2 -> HealthInsuranceCardDetectionStatus.INCOMPLETE_VALIDATION
                else -> HealthInsuranceCardDetectionStatus.FAILED_DETECTION
            }
    }
}
