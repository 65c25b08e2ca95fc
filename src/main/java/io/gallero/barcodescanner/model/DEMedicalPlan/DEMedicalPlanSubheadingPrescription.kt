package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcel layout is a count followed by that many fields, each in its own layout.
 */
data class DEMedicalPlanSubheadingPrescription(var fields: List<DEMedicalPlanSubheadingPrescriptionField> = listOf<DEMedicalPlanSubheadingPrescriptionField>()) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DEMedicalPlanSubheadingPrescription> = Creator()
    }

    class Creator : Parcelable.Creator<DEMedicalPlanSubheadingPrescription> {
        override fun createFromParcel(parcel: Parcel): DEMedicalPlanSubheadingPrescription {
            // The count must be read first because the items carry no terminator, so a count of 3
            // means exactly three field records follow.
            val size = parcel.readInt()
            val fields = ArrayList<DEMedicalPlanSubheadingPrescriptionField>(size)
            for (i in 0 until size) {
                fields.add(DEMedicalPlanSubheadingPrescriptionField.CREATOR.createFromParcel(parcel))
            }
            return DEMedicalPlanSubheadingPrescription(fields)
        }

        override fun newArray(size: Int): Array<DEMedicalPlanSubheadingPrescription?> = arrayOfNulls(size)

    }

    /**
     * Writing the size before the items lets createFromParcel know where this list ends and the
     * next value begins.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(fields.size)
        for (field in fields) {
            field.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0
}
