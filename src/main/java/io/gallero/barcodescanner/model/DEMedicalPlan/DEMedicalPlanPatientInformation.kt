package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

data class DEMedicalPlanPatientInformation(var fields: List<DEMedicalPlanPatientField> = listOf()) : Parcelable {
    // Reads the element count followed by each field
    constructor(parcel: Parcel) : this(
            parcel.readInt().let { size ->
                ArrayList<DEMedicalPlanPatientField>(size).apply {
                    // Each field consumes exactly its own two strings, so elements are read back
                    // to back after the count.
                    repeat(size) { add(DEMedicalPlanPatientField.CREATOR.createFromParcel(parcel)) }
                }
            })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count precedes the fields; changing this layout requires the same change in the
        // Parcel constructor.
        parcel.writeInt(fields.size)
        for (field in fields) {
            field.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DEMedicalPlanPatientInformation> {
        override fun createFromParcel(parcel: Parcel): DEMedicalPlanPatientInformation {
            return DEMedicalPlanPatientInformation(parcel)
        }

        override fun newArray(size: Int): Array<DEMedicalPlanPatientInformation?> {
            return arrayOfNulls(size)
        }
    }
}
