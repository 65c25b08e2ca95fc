package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcel layout is the string list of notes, then fields, medicines and prescriptions, each
 * written as a count followed by that many items.
 */
data class DEMedicalPlanStandardSubheading(
        var generalNotes: List<String> = listOf(),
        var fields: List<DEMedicalPlanStandardSubheadingField> = listOf(),
        var medicines: List<DEMedicalPlanMedicine> = listOf(),
        var prescriptions: List<DEMedicalPlanSubheadingPrescription> = listOf()
                                           ) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DEMedicalPlanStandardSubheading> = Creator()
    }

    class Creator : Parcelable.Creator<DEMedicalPlanStandardSubheading> {
        override fun createFromParcel(parcel: Parcel): DEMedicalPlanStandardSubheading {
            // The list is read with !! because writeToParcel always writes a list for
            // generalNotes, so a null here means a parcel not written by this class.
            val generalNotes = parcel.createStringArrayList()!!
            // Each list is stored as its size followed by the items themselves
            val fieldsSize = parcel.readInt()
            // The count is used as the initial capacity; a parcel holding zero gives an empty list
            // and the loop runs no times.
            val fields = ArrayList<DEMedicalPlanStandardSubheadingField>(fieldsSize)
            for (i in 0 until fieldsSize) {
                fields.add(DEMedicalPlanStandardSubheadingField.CREATOR.createFromParcel(parcel))
            }
            val medicinesSize = parcel.readInt()
            val medicines = ArrayList<DEMedicalPlanMedicine>(medicinesSize)
            for (i in 0 until medicinesSize) {
                medicines.add(DEMedicalPlanMedicine.CREATOR.createFromParcel(parcel))
            }
            val prescriptionsSize = parcel.readInt()
            val prescriptions = ArrayList<DEMedicalPlanSubheadingPrescription>(prescriptionsSize)
            for (i in 0 until prescriptionsSize) {
                prescriptions.add(DEMedicalPlanSubheadingPrescription.CREATOR.createFromParcel(parcel))
            }
            return DEMedicalPlanStandardSubheading(generalNotes, fields, medicines, prescriptions)
        }

        override fun newArray(size: Int) = arrayOfNulls<DEMedicalPlanStandardSubheading?>(size)
    }

    /**
     * Order must match createFromParcel exactly, since a Parcel has no field names and a shifted
     * read misparses every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(generalNotes)
        out.writeInt(fields.size)
        for (field in fields) {
            field.writeToParcel(out, flags)
        }
        out.writeInt(medicines.size)
        for (medicine in medicines) {
            medicine.writeToParcel(out, flags)
        }
        out.writeInt(prescriptions.size)
        for (prescription in prescriptions) {
            prescription.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0
}
