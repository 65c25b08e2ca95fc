package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

data class DEMedicalPlanPatientField(var value: String = "", var type: DEMedicalPlanPatientFieldType) : Parcelable {
    /**
     * Fields are read in the order written: value, then type name resolved with valueOf.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            DEMedicalPlanPatientFieldType.valueOf(parcel.readString()!!)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        // Storing the name rather than the ordinal means reordering constants is harmless, but
        // renaming is not.
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DEMedicalPlanPatientField> {
        override fun createFromParcel(parcel: Parcel): DEMedicalPlanPatientField {
                return DEMedicalPlanPatientField(parcel)
        }

        override fun newArray(size: Int): Array<DEMedicalPlanPatientField?> {
            return arrayOfNulls(size)
        }
    }
}
