package unnamed

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import io.gallero.mcscanner.model.CheckBox
import io.gallero.mcscanner.model.DateRecord
import io.gallero.mcscanner.model.McFormType
import io.gallero.mcscanner.model.PatientInfoBox

/**
 * bitmap is declared outside the primary constructor, so equals, hashCode and copy ignore it, and
 * it is never written to the parcel.
 */
data class MedicalCertificate(
	val recognitionSuccessful: Boolean,
	val patientInfoBox: PatientInfoBox,
	val checkboxes: List<CheckBox>,
	val dates: List<DateRecord>,
	val mcFormType: McFormType
) : Parcelable {
	var bitmap: Bitmap? = null
	/**
	 * Empty result: not successful, no checkboxes or dates, Unknown form type, and no bitmap.
	 */
	constructor() : this(false, PatientInfoBox(listOf(), false), listOf(), listOf(), McFormType.Unknown, null)

	constructor(
		recognitionSuccessful: Boolean,
		patientInfoBox: PatientInfoBox,
		checkboxes: List<CheckBox>,
		dates: List<DateRecord>,
		mcFormType: McFormType,
		bitmap: Bitmap?
	): this(
		recognitionSuccessful,
		patientInfoBox,
		checkboxes,
		dates,
		mcFormType)
	{
		this.bitmap = bitmap
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun toString(): String {
		return "MedicalCertificateRecognizerResult(recognitionSuccessful=" + recognitionSuccessful +
			", patientInfoBox=" + patientInfoBox + ", checkboxes=" + checkboxes + ", dates=" + dates +
			", mcFormType=" + mcFormType + ")"
	}

	/**
	 * The write order here must match createFromParcel exactly. Each list is written as its size
	 * followed by its items.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeInt(if (recognitionSuccessful) 1 else 0)
		out.writeParcelable(patientInfoBox, flags)
		out.writeInt(checkboxes.size)
		for (item in checkboxes) {
			out.writeParcelable(item, flags)
		}
		out.writeInt(dates.size)
		for (item in dates) {
			out.writeParcelable(item, flags)
		}
		// Stored by enum name, so the reader's valueOf must find the same constant name.
		out.writeString(mcFormType.name)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<MedicalCertificate> = RecognizerResultCreator()
	}

	class RecognizerResultCreator : Parcelable.Creator<MedicalCertificate> {
		override fun newArray(size: Int): Array<MedicalCertificate?> {
			return arrayOfNulls(size)
		}

		@Suppress("UNCHECKED_CAST")
		override fun createFromParcel(parcel: Parcel): MedicalCertificate {
			val recognitionSuccessful = parcel.readInt() != 0
			// Asserted non-null, so a parcel without the box throws NullPointerException.
			val patientInfoBox = parcel.readParcelable<PatientInfoBox>(MedicalCertificate::class.java.classLoader)!!
			val checkboxCount = parcel.readInt()
			// A negative count makes the ArrayList constructor throw IllegalArgumentException.
			val checkboxes = ArrayList<CheckBox?>(checkboxCount)
			var index = 0
			while (index != checkboxCount) {
				checkboxes.add(parcel.readParcelable(MedicalCertificate::class.java.classLoader))
				index++
			}
			val dateCount = parcel.readInt()
			val dates = ArrayList<DateRecord?>(dateCount)
			index = 0
			while (index != dateCount) {
				dates.add(parcel.readParcelable(MedicalCertificate::class.java.classLoader))
				index++
			}
			// The bitmap is not restored and comes back null.
			return MedicalCertificate(
				recognitionSuccessful = recognitionSuccessful,
				patientInfoBox = patientInfoBox,
				checkboxes = checkboxes as List<CheckBox>,
				dates = dates as List<DateRecord>,
				mcFormType = McFormType.valueOf(parcel.readString()!!)
			)
		}
	}
}
