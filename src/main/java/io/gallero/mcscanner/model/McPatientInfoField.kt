package io.gallero.mcscanner.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class, so equality and hashCode cover type, value and confidence together.
 */
data class McPatientInfoField(
    val patientInfoFieldType: McPatientInfoFieldType,
    val value: String,
    val confidenceValue: Double,
) : Parcelable {
    /**
     * Entry point for integer-typed input; codes are translated with patientInfoFieldTypeFromInt.
     */
    constructor(
        patientInfoFieldType: Int,
        value: String,
        confidenceValue: Double,
    ) : this(patientInfoFieldTypeFromInt(patientInfoFieldType), value, confidenceValue)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(patientInfoFieldType.name)
        out.writeString(value)
        out.writeDouble(confidenceValue)
    }

    companion object {
        @JvmStatic
        private fun patientInfoFieldTypeFromInt(i: Int) = when (i) {
            0 -> McPatientInfoFieldType.InsuranceProvider
            1 -> McPatientInfoFieldType.FirstName
            2 -> McPatientInfoFieldType.LastName
            3 -> McPatientInfoFieldType.AddressString1
            4 -> McPatientInfoFieldType.AddressString2
            5 -> McPatientInfoFieldType.Diagnose
            6 -> McPatientInfoFieldType.HealthInsuranceNumber
            7 -> McPatientInfoFieldType.InsuredPersonNumber
            8 -> McPatientInfoFieldType.Status
            9 -> McPatientInfoFieldType.PlaceOfOperationNumber
            10 -> McPatientInfoFieldType.DoctorNumber
            else -> McPatientInfoFieldType.Undefined
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<McPatientInfoField> {
            // Reads type name, value and confidence in write order; a null value string fails the
            // non-null assertion.
            override fun createFromParcel(parcel: Parcel) = McPatientInfoField(
                McPatientInfoFieldType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readDouble(),
            )

            override fun newArray(size: Int) = arrayOfNulls<McPatientInfoField?>(size)
        }
    }
}
