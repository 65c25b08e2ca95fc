package io.gallero.mcscanner.model

import android.os.Parcel
import android.os.Parcelable
import unnamed.CollectionIterators

/**
 * Patient fields plus a flag saying whether the box held any content at all.
 */
class PatientInfoBox(
    @JvmField val fields: List<McPatientInfoField>,
    @JvmField val hasContents: Boolean,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Size is written before the fields, then hasContents last; createFromParcel reads in that
        // same order.
        CollectionIterators.writeSizeAndGetIterator(fields, out).forEach {
            (it as McPatientInfoField).writeToParcel(out, flags)
        }
        out.writeInt(if (hasContents) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PatientInfoBox> {
            // Fields list is read first because hasContents trails it in the parcel.
            override fun createFromParcel(parcel: Parcel) = PatientInfoBox(
                parcel.readInt().let { count ->
                    ArrayList<McPatientInfoField>(count).apply {
                        for (i in 0 until count) {
                            add(McPatientInfoField.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readInt() != 0,
            )
            override fun newArray(size: Int) = arrayOfNulls<PatientInfoBox?>(size)
        }
    }
}
