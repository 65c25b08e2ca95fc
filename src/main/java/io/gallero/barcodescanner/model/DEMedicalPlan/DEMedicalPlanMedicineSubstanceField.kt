package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

data class DEMedicalPlanMedicineSubstanceField(var value: String = "",
                                               var type: DEMedicalPlanMedicineSubstanceFieldType) : Parcelable {
    /**
     * Same value-then-type layout as the writer below; a missing string or unmatched type name
     * throws.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            DEMedicalPlanMedicineSubstanceFieldType.valueOf(parcel.readString()!!)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        // Type is written by enum name, so constant names must stay stable across releases that
        // exchange parcels.
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DEMedicalPlanMedicineSubstanceField> {
        override fun createFromParcel(parcel: Parcel): DEMedicalPlanMedicineSubstanceField {
                return DEMedicalPlanMedicineSubstanceField(parcel)
        }

        override fun newArray(size: Int): Array<DEMedicalPlanMedicineSubstanceField?> {
            return arrayOfNulls(size)
        }
    }
}
