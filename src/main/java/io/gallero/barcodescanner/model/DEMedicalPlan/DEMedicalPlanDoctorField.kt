package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcels a field value together with its type. The type has no default, so it must always be
 * given.
 */
data class DEMedicalPlanDoctorField(var value: String = "",
                                         var type: DEMedicalPlanDoctorFieldType): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(value)
            // The enum is stored by its constant name
            writeString(type.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<DEMedicalPlanDoctorField> {
        override fun createFromParcel(parcel: Parcel): DEMedicalPlanDoctorField {
            // Reads in the order writeToParcel wrote: value, then type name. valueOf throws if the
            // stored name is no longer a constant, so renaming a constant breaks reading data
            // parcelled before the rename.
            return DEMedicalPlanDoctorField(parcel.readString()!!, DEMedicalPlanDoctorFieldType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<DEMedicalPlanDoctorField?> {
            return arrayOfNulls(size)
        }
    }
}
