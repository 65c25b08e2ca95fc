package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

/**
 * type may be null, so it is written with a marker int rather than as a bare name.
 */
data class DEMedicalPlanSubheadingPrescriptionField(var value : String = "",var type  : DEMedicalPlanSubheadingPrescriptionFieldType? = null): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DEMedicalPlanSubheadingPrescriptionField> = Creator()
    }

    class Creator : Parcelable.Creator<DEMedicalPlanSubheadingPrescriptionField> {
        override fun createFromParcel(parcel: Parcel): DEMedicalPlanSubheadingPrescriptionField = DEMedicalPlanSubheadingPrescriptionField(
                parcel.readString()!!, if(parcel.readInt() == 0) null else  DEMedicalPlanSubheadingPrescriptionFieldType.valueOf(parcel.readString()!!))
        override fun newArray(size: Int): Array<DEMedicalPlanSubheadingPrescriptionField?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        // 0 marks a null type and 1 marks a present one, the values createFromParcel checks.
        if(type == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeString(type!!.name)
        }
    }

    override fun describeContents() = 0
}
