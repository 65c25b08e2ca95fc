package io.gallero.barcodescanner.model.DEMedicalPlan

import android.os.Parcel
import android.os.Parcelable

import io.gallero.barcodescanner.model.BarCodeFormattedResult

/**
 * Represents information encoded to DEMedicalPlan Document.
 */
data class DEMedicalPlanDocument(var GUID: String = "", //GUID of the medical plan.
                                 var currentPage: Int = 0, //Number of the current page.
                                 var totalNumberOfPages: Int = 0, //Total number of pages in the medicalPlan.
                                 var documentVersionNumber: String = "", //Version number of the document.
                                 var patchVersionNumber: String = "", //Version number of the patch; empty if none.
                                 var languageCountryCode: String = "", //Language and country codes.
                                 var patient: DEMedicalPlanPatientInformation = DEMedicalPlanPatientInformation(), //Current patient information.
                                 var doctor: DEMedicalPlanDoctorInformation = DEMedicalPlanDoctorInformation(), //Stores information related to the doctor.
                                 var subheadings: List<DEMedicalPlanStandardSubheading> = listOf()
                                 ) : BarCodeFormattedResult(DOCUMENT_FORMAT), Parcelable {
    /**
     * DOCUMENT_FORMAT is the format name passed to BarCodeFormattedResult for every instance of
     * this class.
     */
    companion object {
        const val DOCUMENT_FORMAT = "DEMedicalPlan"

        @JvmField
        val CREATOR = object : Parcelable.Creator<DEMedicalPlanDocument> {
            // Reads must match writeToParcel's order one for one: GUID, two page ints, three
            // version and language strings, patient, doctor, then the subheading count and items.
            // The readString results are asserted non-null, which holds for values written from
            // these non-null properties.
            override fun createFromParcel(parcel: Parcel): DEMedicalPlanDocument {
                return DEMedicalPlanDocument(
                        GUID = parcel.readString()!!,
                        currentPage = parcel.readInt(),
                        totalNumberOfPages = parcel.readInt(),
                        documentVersionNumber = parcel.readString()!!,
                        patchVersionNumber = parcel.readString()!!,
                        languageCountryCode = parcel.readString()!!,
                        patient = DEMedicalPlanPatientInformation.CREATOR.createFromParcel(parcel),
                        doctor = DEMedicalPlanDoctorInformation.CREATOR.createFromParcel(parcel),
                        subheadings = parcel.readInt().let { size ->
                            val subheadings = ArrayList<DEMedicalPlanStandardSubheading>(size)
                            repeat(size) { subheadings.add(DEMedicalPlanStandardSubheading.CREATOR.createFromParcel(parcel)) }
                            subheadings
                        }
                )
            }

            override fun newArray(size: Int): Array<DEMedicalPlanDocument?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The patient and doctor write directly into the same parcel rather than as nested
     * parcelables, so their layout becomes part of this document's layout. Adding a property means
     * changing this method and createFromParcel together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(GUID)
            writeInt(currentPage)
            writeInt(totalNumberOfPages)
            writeString(documentVersionNumber)
            writeString(patchVersionNumber)
            writeString(languageCountryCode)
            patient.writeToParcel(out, flags)
            doctor.writeToParcel(out, flags)
            // Element count first, then each element
            writeInt(subheadings.size)
            subheadings.forEach { it.writeToParcel(out, flags) }
        }
    }

}
