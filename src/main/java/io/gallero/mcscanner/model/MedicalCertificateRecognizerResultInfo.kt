package io.gallero.mcscanner.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import unnamed.CollectionIterators

/**
 * Aggregate recognizer result; croppedImage stays outside the primary constructor and is never
 * parcelled, so it is null after a parcel round trip.
 */
class MedicalCertificateRecognizerResultInfo(
    @JvmField val recognitionSuccessful: Boolean,
    @JvmField val patientInfoBox: PatientInfoBox,
    @JvmField val checkboxes: List<CheckBox>,
    @JvmField val dates: List<DateRecord>,
    @JvmField val mcFormType: McFormType,
) : Parcelable {
    @JvmField
    var croppedImage: Bitmap? = null

    /**
     * Constructor taking mcFormType as an integer plus the optional cropped bitmap.
     */
    constructor(
        recognitionSuccessful: Boolean,
        patientInfoBox: PatientInfoBox,
        checkboxes: List<CheckBox>,
        dates: List<DateRecord>,
        mcFormType: Int,
        croppedImage: Bitmap?,
    ) : this(
        recognitionSuccessful,
        patientInfoBox,
        checkboxes,
        dates,
        mcFormTypeFromInt(mcFormType)
    ) {
        this.croppedImage = croppedImage
    }

    override fun describeContents() = 0

    /**
     * Order is flag, patient box, checkbox count and items, date count and items, form name;
     * createFromParcel must read exactly this sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (recognitionSuccessful) 1 else 0)
        patientInfoBox.writeToParcel(out, flags)
        // writeSizeAndGetIterator writes the list size first, matching the readInt count read back
        // in createFromParcel.
        CollectionIterators.writeSizeAndGetIterator(checkboxes, out).forEach { (it as CheckBox).writeToParcel(out, flags) }
        CollectionIterators.writeSizeAndGetIterator(dates, out).forEach { (it as DateRecord).writeToParcel(out, flags) }
        out.writeString(mcFormType.name)
    }

    companion object {

        @JvmStatic
        private fun mcFormTypeFromInt(i: Int) = when (i) {
            0 -> McFormType.Form_1a
            1 -> McFormType.Form_1b
            2 -> McFormType.Form_1c
            3 -> McFormType.Form_1d
            4 -> McFormType.Form_21a
            5 -> McFormType.Form_21a_back
            6 -> McFormType.Form_1b_Custom
            else -> McFormType.Unknown
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<MedicalCertificateRecognizerResultInfo> {
            // Named and positional arguments mix here; the final positional mcFormType fits only
            // because all earlier parameters are given in declaration order.
            override fun createFromParcel(parcel: Parcel) = MedicalCertificateRecognizerResultInfo(
                recognitionSuccessful = parcel.readInt() != 0,
                patientInfoBox = PatientInfoBox.CREATOR.createFromParcel(parcel),
                checkboxes = parcel.readInt().let { count ->
                    ArrayList<CheckBox>(count).apply {
                        for (i in 0 until count) {
                            add(CheckBox.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                dates = parcel.readInt().let { count ->
                    ArrayList<DateRecord>(count).apply {
                        for (i in 0 until count) {
                            add(DateRecord.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                McFormType.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int) = arrayOfNulls<MedicalCertificateRecognizerResultInfo?>(size)
        }
    }
}
