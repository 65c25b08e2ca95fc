package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcels the doctor's fields as a count-prefixed list, so an empty list is written as just a
 * zero.
 */
data class DEMedicalPlanDoctorInformation(var fields: List<DEMedicalPlanDoctorField> = listOf()): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // Element count first, then each element
            writeInt(fields.size)
            fields.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<DEMedicalPlanDoctorInformation> {
        /**
         * The count is read first and exactly that many fields follow it. This relies on each
         * field reading back precisely what it wrote, or every later read shifts.
         */
        override fun createFromParcel(parcel: Parcel): DEMedicalPlanDoctorInformation {
            val size = parcel.readInt()
            val fields = ArrayList<DEMedicalPlanDoctorField>(size)
            repeat(size) { fields.add(DEMedicalPlanDoctorField.CREATOR.createFromParcel(parcel)) }
            return DEMedicalPlanDoctorInformation(fields)
        }

        override fun newArray(size: Int): Array<DEMedicalPlanDoctorInformation?> {
            return arrayOfNulls(size)
        }
    }

}
