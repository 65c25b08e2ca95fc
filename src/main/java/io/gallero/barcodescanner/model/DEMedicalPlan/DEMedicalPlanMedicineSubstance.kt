package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

/**
 * Fields are parcelled in list order, so an unmarshalled copy keeps the same sequence.
 */
data class DEMedicalPlanMedicineSubstance(var fields: List<DEMedicalPlanMedicineSubstanceField> = listOf()) : Parcelable {
    // Reads the element count followed by each field
    constructor(parcel: Parcel) : this(
            parcel.readInt().let { size ->
                ArrayList<DEMedicalPlanMedicineSubstanceField>(size).apply {
                    // Count comes first; a count of zero yields an empty list and reads nothing
                    // more.
                    repeat(size) { add(DEMedicalPlanMedicineSubstanceField.CREATOR.createFromParcel(parcel)) }
                }
            })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the count before the elements so the reader knows how many fields follow; the
        // order must mirror the Parcel constructor.
        parcel.writeInt(fields.size)
        for (field in fields) {
            field.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DEMedicalPlanMedicineSubstance> {
        override fun createFromParcel(parcel: Parcel): DEMedicalPlanMedicineSubstance {
            return DEMedicalPlanMedicineSubstance(parcel)
        }

        override fun newArray(size: Int): Array<DEMedicalPlanMedicineSubstance?> {
            return arrayOfNulls(size)
        }
    }
}
