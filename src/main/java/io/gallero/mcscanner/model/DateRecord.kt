package io.gallero.mcscanner.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One recognized date string with its role and confidence; recognitionConfidenceValue is mutable,
 * unlike the other fields.
 */
class DateRecord(
    @JvmField val dateString: String,
    @JvmField val type: DateRecordType,
    @JvmField var recognitionConfidenceValue: Double,
) : Parcelable {
    constructor(
        dateString: String,
        dateRecordType: Int,
        recognitionConfidenceValue: Double,
    ) : this(
        dateString,
        dateRecordTypeFromInt(dateRecordType),
        recognitionConfidenceValue
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Field order here must stay in step with createFromParcel.
        out.writeString(dateString)
        out.writeString(type.name)
        out.writeDouble(recognitionConfidenceValue)
    }

    companion object {
        @JvmStatic
        private fun dateRecordTypeFromInt(i: Int) = when (i) {
            0 -> DateRecordType.DateRecordIncapableOfWorkSince
            1 -> DateRecordType.DateRecordIncapableOfWorkUntil
            2 -> DateRecordType.DateRecordDiagnosedOn
            3 -> DateRecordType.DateRecordDocumentDate
            4 -> DateRecordType.DateRecordBirthDate
            5 -> DateRecordType.DateRecordChildNeedsCareFrom
            6 -> DateRecordType.DateRecordChildNeedsCareUntil
            else -> DateRecordType.DateRecordUndefined
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DateRecord> {
            override fun createFromParcel(parcel: Parcel) = DateRecord(
                parcel.readString()!!,
                DateRecordType.valueOf(parcel.readString()!!),
                parcel.readDouble(),
            )

            override fun newArray(size: Int) = arrayOfNulls<DateRecord?>(size)
        }
    }
}
