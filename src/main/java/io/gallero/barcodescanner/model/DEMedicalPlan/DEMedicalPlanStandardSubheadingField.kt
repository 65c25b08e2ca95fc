package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

/**
 * type is written by enum name, so renaming a DEMedicalPlanStandardSubheadingFieldType constant
 * breaks reading parcels written before the rename.
 */
data class DEMedicalPlanStandardSubheadingField(var value: String = "", var type: DEMedicalPlanStandardSubheadingFieldType) :
        Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DEMedicalPlanStandardSubheadingField> = Creator()
    }

    class Creator : Parcelable.Creator<DEMedicalPlanStandardSubheadingField> {
        override fun createFromParcel(parcel: Parcel) =
                DEMedicalPlanStandardSubheadingField(parcel.readString()!!, DEMedicalPlanStandardSubheadingFieldType.valueOf(parcel.readString()!!))

        override fun newArray(size: Int) = arrayOfNulls<DEMedicalPlanStandardSubheadingField?>(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        out.writeString(type.name)
    }

    override fun describeContents() = 0
}
