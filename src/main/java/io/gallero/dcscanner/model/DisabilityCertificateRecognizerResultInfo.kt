package io.gallero.dcscanner.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

/**
 * Full recognition result handed back by the native calls.
 */
class DisabilityCertificateRecognizerResultInfo constructor(
        @JvmField val recognitionSuccessful: Boolean,
        @JvmField val patientInfoBox: DisabilityCertificateInfoBox,
        @JvmField val checkboxes: List<DisabilityCertificateInfoBox>,
        @JvmField val dates: List<DateRecord>,
        @JvmField val intention: DisabilityCertificateIntention,
        @JvmField val insuredPersonType: DisabilityCertificateInsuredPersonType,
        @JvmField val patientInfoFields: List<DCPatientInfoField>,
        @JvmField val dcFormType: DCFormType
) : Parcelable {
    /**
     * Only set through the native constructor; writeToParcel never writes it, so it is always null
     * after unparceling.
     */
    @JvmField
    var debugImage: Bitmap? = null

    /**
     * Native-facing constructor: enum fields arrive as ints and are mapped, unknown values falling
     * to the Unknown constants.
     */
    constructor(
            recognitionSuccessful: Boolean,
            patientInfoBox: DisabilityCertificateInfoBox,
            checkboxes: List<DisabilityCertificateInfoBox>,
            dates: List<DateRecord>,
            intention: Int,
            insuredPersonType: Int,
            patientInfoFields: List<DCPatientInfoField>,
            dcFormType: Int,
            debugImage: Bitmap?
    ) : this(
            recognitionSuccessful,
            patientInfoBox,
            checkboxes,
            dates,
            intentionFromInt(intention),
            insuredPersonTypeFromInt(insuredPersonType),
            patientInfoFields,
            dcFormTypeFromInt(dcFormType)
    ) {
        this.debugImage = debugImage
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(if (recognitionSuccessful) 1 else 0)
        // Nested objects are written inline with flags 0, so the reader must call their creators
        // in this same position.
        patientInfoBox.writeToParcel(this, 0)
        // Each list is written as its size followed by its items
        writeInt(checkboxes.size)
        checkboxes.forEach { checkBox ->
            checkBox.writeToParcel(this, 0)
        }
        writeInt(dates.size)
        dates.forEach { date ->
            date.writeToParcel(this, 0)
        }
        // Enums are stored by name; renamed constants make valueOf throw on older parcels.
        writeString(intention.name)
        writeString(insuredPersonType.name)
        writeInt(patientInfoFields.size)
        patientInfoFields.forEach { field ->
            field.writeToParcel(this, 0)
        }
        writeString(dcFormType.name)
        Unit
    }

    class Creator : Parcelable.Creator<DisabilityCertificateRecognizerResultInfo> {
        override fun newArray(size: Int): Array<DisabilityCertificateRecognizerResultInfo?> = arrayOfNulls(size)
        /**
         * Reads strictly in write order; each list is read as a count followed by that many items,
         * so an empty list is just a 0.
         */
        override fun createFromParcel(parcel: Parcel): DisabilityCertificateRecognizerResultInfo =
            DisabilityCertificateRecognizerResultInfo(
                    recognitionSuccessful = parcel.readInt() != 0,
                    patientInfoBox = DisabilityCertificateInfoBox.CREATOR.createFromParcel(parcel),
                    checkboxes = List(parcel.readInt()) {
                        DisabilityCertificateInfoBox.CREATOR.createFromParcel(parcel)
                    },
                    dates = List(parcel.readInt()) {
                        DateRecord.CREATOR.createFromParcel(parcel)
                    },
                    intention = DisabilityCertificateIntention.valueOf(parcel.readString()!!),
                    insuredPersonType = DisabilityCertificateInsuredPersonType.valueOf(parcel.readString()!!),
                    patientInfoFields = List(parcel.readInt()) {
                        DCPatientInfoField.CREATOR.createFromParcel(parcel)
                    },
                    dcFormType = DCFormType.valueOf(parcel.readString()!!)
            )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisabilityCertificateRecognizerResultInfo> = Creator()

        /**
         * 0 to 2 map to the known intentions; anything else becomes CertificateIntentionUnknown.
         */
        @JvmStatic
        private fun intentionFromInt(value: Int): DisabilityCertificateIntention = when (value) {
            0 -> DisabilityCertificateIntention.CertificateIntentionEmployer
            1 -> DisabilityCertificateIntention.CertificateIntentionInsuranceCompany
            2 -> DisabilityCertificateIntention.CertificateIntentionInsuredPerson
            else -> DisabilityCertificateIntention.CertificateIntentionUnknown
        }
        /**
         * 0 is adult and 1 is child; other codes map to CertificateInsuredPersonTypeUnknown.
         */
        @JvmStatic
        private fun insuredPersonTypeFromInt(value: Int): DisabilityCertificateInsuredPersonType = when (value) {
            0 -> DisabilityCertificateInsuredPersonType.CertificateInsuredPersonTypeAdult
            1 -> DisabilityCertificateInsuredPersonType.CertificateInsuredPersonTypeChild
            else -> DisabilityCertificateInsuredPersonType.CertificateInsuredPersonTypeUnknown
        }
        /**
         * Codes 0 to 4 map to the form types; any other value gives DCFormType.Unknown.
         */
        @JvmStatic
        private fun dcFormTypeFromInt(value: Int): DCFormType = when (value) {
            0 -> DCFormType.Form_1a
            1 -> DCFormType.Form_1b
            2 -> DCFormType.Form_1c
            3 -> DCFormType.Form_1d
            4 -> DCFormType.Form_21a
            else -> DCFormType.Unknown
        }
    }
}
