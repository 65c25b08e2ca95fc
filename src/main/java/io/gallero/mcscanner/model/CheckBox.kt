package io.gallero.mcscanner.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One recognized checkbox; hasContents with its confidence says whether the box was judged as
 * filled.
 */
class CheckBox(
    @JvmField val type: CheckBoxType,
    @JvmField val hasContents: Boolean,
    @JvmField val contentsValidationConfidenceValue: Double,
) : Parcelable {
    /**
     * Constructor taking the raw integer type, converting it via checkboxTypeFromInt.
     */
    constructor(
        type: Int,
        hasContents: Boolean,
        contentsValidationConfidenceValue: Double,
    ) : this(checkboxTypeFromInt(type), hasContents, contentsValidationConfidenceValue)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written by enum name, not ordinal, so reordering CheckBoxType keeps parcels readable,
        // but renaming a constant breaks createFromParcel.
        out.writeString(type.name)
        out.writeInt(if (hasContents) 1 else 0)
        out.writeDouble(contentsValidationConfidenceValue)
    }

    companion object {
        @JvmStatic
        private fun checkboxTypeFromInt(i: Int) = when (i) {
            0 -> CheckBoxType.McBoxUnknown
            1 -> CheckBoxType.McBoxWorkAccident
            2 -> CheckBoxType.McBoxAssignedToAccidentInsuranceDoctor
            3 -> CheckBoxType.McBoxInitialCertificate
            4 -> CheckBoxType.McBoxRenewedCertificate
            5 -> CheckBoxType.McBoxInsuredPayCase
            6 -> CheckBoxType.McBoxFinalCertificate
            7 -> CheckBoxType.McBoxRequiresCareYes
            8 -> CheckBoxType.McBoxRequiresCareNo
            9 -> CheckBoxType.McBoxAccidentYes
            10 -> CheckBoxType.McBoxAccidentNo
            11 -> CheckBoxType.McBoxOtherAccident
            12 -> CheckBoxType.McBoxEntitlementToContinuedPaymentYes
            13 -> CheckBoxType.McBoxEntitlementToContinuedPaymentNo
            14 -> CheckBoxType.McBoxSickPayWasClaimedNo
            15 -> CheckBoxType.McBoxSickPayWasClaimedYes
            16 -> CheckBoxType.McBoxSingleParentNo
            17 -> CheckBoxType.McBoxSingleParentYes
            else -> CheckBoxType.McBoxUnknown
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckBox> {
            // Reads fields in the same order writeToParcel writes them; valueOf throws if the
            // stored name is not a CheckBoxType constant.
            override fun createFromParcel(parcel: Parcel) = CheckBox(
                CheckBoxType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readDouble(),
            )

            override fun newArray(size: Int) = arrayOfNulls<CheckBox?>(size)
        }
    }
}
