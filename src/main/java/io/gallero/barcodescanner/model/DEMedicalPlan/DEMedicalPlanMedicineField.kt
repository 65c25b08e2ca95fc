package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

data class DEMedicalPlanMedicineField(var value: String = "",
                                      var type: DEMedicalPlanMedicineFieldType) : Parcelable {
    /**
     * Reads value then type name, matching the write order; a null string or an unknown type name
     * throws instead of yielding a partial field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            DEMedicalPlanMedicineFieldType.valueOf(parcel.readString()!!)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        // The enum is stored by name, so renaming a constant breaks reading parcels written before
        // the rename.
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DEMedicalPlanMedicineField> {
        override fun createFromParcel(parcel: Parcel): DEMedicalPlanMedicineField {
                return DEMedicalPlanMedicineField(parcel)
        }

        override fun newArray(size: Int): Array<DEMedicalPlanMedicineField?> {
            return arrayOfNulls(size)
        }
    }
}
