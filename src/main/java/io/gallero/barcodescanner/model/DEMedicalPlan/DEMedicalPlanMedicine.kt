package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds a medicine's fields and its substances, each parcelled as its own count-prefixed list.
 */
data class DEMedicalPlanMedicine(var fields: List<DEMedicalPlanMedicineField> = listOf(),
                                      var substances: List<DEMedicalPlanMedicineSubstance> = listOf()
                                      ): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // Each list is written as its element count followed by the elements
            writeInt(fields.size)
            fields.forEach {
                it.writeToParcel(out, flags)
            }
            writeInt(substances.size)
            substances.forEach { it.writeToParcel(out, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<DEMedicalPlanMedicine> {
        /**
         * Order matters: all fields are read before the substance count, mirroring writeToParcel.
         * For example, two fields and one substance are written as 2, field, field, 1, substance.
         */
        override fun createFromParcel(parcel: Parcel): DEMedicalPlanMedicine {
            val fieldCount = parcel.readInt()
            val fields = ArrayList<DEMedicalPlanMedicineField>(fieldCount)
            repeat(fieldCount) { fields.add(DEMedicalPlanMedicineField.CREATOR.createFromParcel(parcel)) }
            val substanceCount = parcel.readInt()
            val substances = ArrayList<DEMedicalPlanMedicineSubstance>(substanceCount)
            repeat(substanceCount) { substances.add(DEMedicalPlanMedicineSubstance.CREATOR.createFromParcel(parcel)) }
            return DEMedicalPlanMedicine(
                    fields = fields,
                    substances = substances
            )
        }

        override fun newArray(size: Int): Array<DEMedicalPlanMedicine?> {
            return arrayOfNulls(size)
        }
    }
}
