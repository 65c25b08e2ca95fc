package io.gallero.hicscanner.model

import android.os.Parcel
import android.os.Parcelable

data class HealthInsuranceCardField(
    val type: HealthInsuranceCardFieldType,
    val value: String,
    val confidence: Double
) : Parcelable {
    /**
     * Takes the numeric field id, so a result can be built from an Int type code instead of the
     * enum.
     */
    constructor(type: Int, value: String, confidence: Double) : this(
        healthInsuranceCardFieldTypeFromInt(type),
        value,
        confidence
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order is type name, value, confidence; createFromParcel reads in that exact order,
        // so both must change together.
        dest.writeString(type.name)
        dest.writeString(value)
        dest.writeDouble(confidence)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HealthInsuranceCardField> {
            override fun createFromParcel(inp: Parcel): HealthInsuranceCardField =
                HealthInsuranceCardField(
                    type = HealthInsuranceCardFieldType.valueOf(inp.readString()!!),
                    value = inp.readString()!!,
                    confidence = inp.readDouble(),
                )

            override fun newArray(size: Int): Array<HealthInsuranceCardField?> =
                Array<HealthInsuranceCardField?>(size) { null }
        }

        /**
         * Ids 0 to 8 map in order; any other id becomes SURNAME, so an unknown code is reported as
         * a surname.
         */
        @JvmStatic
        private fun healthInsuranceCardFieldTypeFromInt(id: Int): HealthInsuranceCardFieldType =
            when (id) {
                0 -> HealthInsuranceCardFieldType.SURNAME
                1 -> HealthInsuranceCardFieldType.GIVEN_NAME
                2 -> HealthInsuranceCardFieldType.DATE_OF_BIRTH
                3 -> HealthInsuranceCardFieldType.PERSONAL_IDENTIFICATION_NUMBER
                4 -> HealthInsuranceCardFieldType.INSTITUTION_NUMBER
                5 -> HealthInsuranceCardFieldType.INSTITUTION_NAME
                6 -> HealthInsuranceCardFieldType.CARD_NUMBER
                7 -> HealthInsuranceCardFieldType.CARD_EXPIRATION_DATE
                8 -> HealthInsuranceCardFieldType.COUNTRY
                else -> HealthInsuranceCardFieldType.SURNAME
            }
    }
}
