package io.gallero.dcscanner.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A detected box on the certificate, either the patient info box or a checkbox, with whether it
 * holds contents.
 */
class DisabilityCertificateInfoBox(
        @JvmField val rectType: DCInfoBoxType,
        @JvmField val subType: DCInfoBoxSubtype,
        @JvmField val hasContents: Boolean,
        @JvmField val contentsValidationConfidenceValue: Double
) : Parcelable {

    /**
     * Int-based constructor for the native side; codes are mapped through the helpers below.
     */
    constructor(
            rectType: Int,
            subType: Int,
            hasContents: Boolean,
            contentsValidationConfidenceValue: Double
    ) : this(
            dcInfoBoxTypeFromInt(rectType),
            dcInfoBoxSubtypeFromInt(subType),
            hasContents,
            contentsValidationConfidenceValue
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(rectType.name)
        writeString(subType.name)
        // Boolean is stored as an int, 1 for true and 0 for false; reading treats any non-zero
        // value as true.
        writeInt(if (hasContents) 1 else 0)
        writeDouble(contentsValidationConfidenceValue)
        Unit
    }

    class Creator : Parcelable.Creator<DisabilityCertificateInfoBox> {
        override fun newArray(size: Int): Array<DisabilityCertificateInfoBox?> = arrayOfNulls(size)
        /**
         * Reads the two enum names, the flag and the confidence in write order.
         */
        override fun createFromParcel(parcel: Parcel): DisabilityCertificateInfoBox =
            DisabilityCertificateInfoBox(
                    DCInfoBoxType.valueOf(parcel.readString()!!),
                    DCInfoBoxSubtype.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    parcel.readDouble()
            )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisabilityCertificateInfoBox> = Creator()

        /**
         * Both 0 and any out-of-range code map to DCBoxUnknown.
         */
        @JvmStatic
        private fun dcInfoBoxSubtypeFromInt(value: Int): DCInfoBoxSubtype = when (value) {
            0 -> DCInfoBoxSubtype.DCBoxUnknown
            1 -> DCInfoBoxSubtype.DCBoxPatientInfo
            2 -> DCInfoBoxSubtype.DCBoxWorkAccident
            3 -> DCInfoBoxSubtype.DCBoxAssignedToAccidentInsuranceDoctor
            4 -> DCInfoBoxSubtype.DCBoxInitialCertificate
            5 -> DCInfoBoxSubtype.DCBoxRenewedCertificate
            6 -> DCInfoBoxSubtype.DCBoxInsuredPayCase
            7 -> DCInfoBoxSubtype.DCBoxFinalCertificate
            8 -> DCInfoBoxSubtype.DCBoxRequiresCare
            9 -> DCInfoBoxSubtype.DCBoxAccident
            else -> DCInfoBoxSubtype.DCBoxUnknown
        }

        /**
         * Out-of-range codes fall back to DCRectCheckbox, the same as code 1.
         */
        @JvmStatic
        private fun dcInfoBoxTypeFromInt(value: Int): DCInfoBoxType = when (value) {
            0 -> DCInfoBoxType.DCRectPatientInfoBox
            1 -> DCInfoBoxType.DCRectCheckbox
            else -> DCInfoBoxType.DCRectCheckbox
        }
    }
}
