package io.gallero.dcscanner.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A recognized date string with its kind and two confidences, one for recognition and one for
 * validation.
 */
class DateRecord constructor(
        @JvmField val dateString: String,
        @JvmField val type: DateRecordType,
        @JvmField var recognitionConfidenceValue: Double,
        @JvmField var validationConfidenceValue: Double
) : Parcelable {

    /**
     * Int-based constructor for the native side; unrecognized codes become DateRecordUndefined.
     */
    constructor(
            dateString: String,
            dateRecordType: Int,
            recognitionConfidenceValue: Double,
            validationConfidenceValue: Double
    ) : this(
            dateString,
            dateRecordTypeFromInt(dateRecordType),
            recognitionConfidenceValue,
            validationConfidenceValue
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel exactly, since Parcel has no field tags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(dateString)
        writeString(type.name)
        writeDouble(recognitionConfidenceValue)
        writeDouble(validationConfidenceValue)
        Unit
    }

    class Creator : Parcelable.Creator<DateRecord> {
        override fun newArray(size: Int): Array<DateRecord?> = arrayOfNulls(size)
        /**
         * valueOf throws if the stored name no longer matches a DateRecordType constant.
         */
        override fun createFromParcel(parcel: Parcel): DateRecord = DateRecord(
                parcel.readString()!!,
                DateRecordType.valueOf(parcel.readString()!!),
                parcel.readDouble(),
                parcel.readDouble()
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DateRecord> = Creator()

        /**
         * Codes 0 to 6 follow the native numbering; anything else yields DateRecordUndefined.
         */
        @JvmStatic
        private fun dateRecordTypeFromInt(value: Int): DateRecordType = when (value) {
            0 -> DateRecordType.DateRecordIncapableOfWorkSince
            1 -> DateRecordType.DateRecordIncapableOfWorkUntil
            2 -> DateRecordType.DateRecordDiagnosedOn
            3 -> DateRecordType.DateRecordDocumentDate
            4 -> DateRecordType.DateRecordBirthDate
            5 -> DateRecordType.DateRecordChildNeedsCareFrom
            6 -> DateRecordType.DateRecordChildNeedsCareUntil
            else -> DateRecordType.DateRecordUndefined
        }
    }
}
