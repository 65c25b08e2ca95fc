package io.gallero.barcodescanner

import com.google.gson.Gson
import com.google.gson.JsonObject

import io.gallero.barcodescanner.model.BarCodeFormattedResult
import io.gallero.barcodescanner.model.DEMedicalPlan.DEMedicalPlanDocument
import io.gallero.barcodescanner.model.IDCardPDF417.IDCardPDF417Document
import io.gallero.barcodescanner.model.MedicalCertificate.MedicalCertificateDocument
import io.gallero.barcodescanner.model.SEPA.SEPADocument
import io.gallero.barcodescanner.model.VCard.VCardDocument
import io.gallero.barcodescanner.model.aamva.AAMVADocument
import io.gallero.barcodescanner.model.boardingPass.BoardingPassDocument
import io.gallero.barcodescanner.model.gs1.Gs1Document
import io.gallero.barcodescanner.model.swissqr.SwissQRDocument

object InternalDocumentJsonDecoder {
    /**
     * Returns null when the input is null or empty, when documentFormat is missing, or when
     * documentFormat is not one of the listed values.
     */
    internal fun barcodeDocumentFromJson(jsonString: String?): BarCodeFormattedResult? {
        if (jsonString.isNullOrEmpty()) {
            return null
        }
        // The JSON is parsed twice: first as a generic map to read documentFormat, then again into
        // the matching concrete document class.
        val gson = Gson()
        val documentFormat: String? = gson.fromJson(
            jsonString,
            JsonObject::class.java
        ).get(PROPERTY_DOCUMENT_FORMAT)?.asString

        // The string "DisabilityCertificate" maps to MedicalCertificateDocument. The labels must
        // match exactly, including case, or the result is null.
        return when (documentFormat) {
            "SwissQR" -> gson.fromJson(
                jsonString,
                SwissQRDocument::class.java
            )
            "SEPA" -> gson.fromJson(
                jsonString,
                SEPADocument::class.java
            )
            "GS1" -> gson.fromJson(
                jsonString,
                Gs1Document::class.java
            )
            "AAMVA" -> gson.fromJson(
                jsonString,
                AAMVADocument::class.java
            )
            "BoardingPass" -> gson.fromJson(
                jsonString,
                BoardingPassDocument::class.java
            )
            "IDCardPDF417" -> gson.fromJson(
                jsonString,
                IDCardPDF417Document::class.java
            )
            "DisabilityCertificate" -> gson.fromJson(
                jsonString,
                MedicalCertificateDocument::class.java
            )
            "VCard" -> gson.fromJson(
                jsonString,
                VCardDocument::class.java
            )
            "DEMedicalPlan" -> gson.fromJson(
                jsonString,
                DEMedicalPlanDocument::class.java
            )
            else -> null
        }
    }
}

private const val PROPERTY_DOCUMENT_FORMAT = "documentFormat"
