package io.gallero.dcscanner.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One recognized patient field with its text and recognition confidence.
 */
data class DCPatientInfoField(
        val patientInfoFieldType: DCPatientInfoFieldType,
        val value: String,
        val confidenceValue: Double
) : Parcelable {

    /**
     * Int-based constructor for the native side; unknown codes map to Undefined rather than
     * failing.
     */
    constructor(
            patientInfoFieldType: Int,
            value: String,
            confidenceValue: Double
    ) : this(
            patientInfoFieldTypeFromInt(patientInfoFieldType),
            value,
            confidenceValue
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The type is written by enum name, so renaming a constant breaks reading parcels written with
     * the old name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(patientInfoFieldType.name)
        writeString(value)
        writeDouble(confidenceValue)
        Unit
    }

    class Creator : Parcelable.Creator<DCPatientInfoField> {
        override fun newArray(size: Int): Array<DCPatientInfoField?> = arrayOfNulls(size)
        /**
         * Reads in the same order writeToParcel writes: type name, value, confidence.
         */
        override fun createFromParcel(parcel: Parcel): DCPatientInfoField = DCPatientInfoField(
                DCPatientInfoFieldType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readDouble()
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DCPatientInfoField> = Creator()

        /**
         * Codes 0 to 10 must match the native numbering; any other value, including negatives,
         * becomes Undefined.
         */
        @JvmStatic
        private fun patientInfoFieldTypeFromInt(value: Int): DCPatientInfoFieldType = when (value) {
            0 -> DCPatientInfoFieldType.InsuranceProvider
            1 -> DCPatientInfoFieldType.FirstName
            2 -> DCPatientInfoFieldType.LastName
            3 -> DCPatientInfoFieldType.AddressString1
            4 -> DCPatientInfoFieldType.AddressString2
            5 -> DCPatientInfoFieldType.Diagnose
            6 -> DCPatientInfoFieldType.HealthInsuranceNumber
            7 -> DCPatientInfoFieldType.InsuredPersonNumber
            8 -> DCPatientInfoFieldType.Status
            9 -> DCPatientInfoFieldType.PlaceOfOperationNumber
            10 -> DCPatientInfoFieldType.DoctorNumber
            else -> DCPatientInfoFieldType.Undefined
        }
    }
}
