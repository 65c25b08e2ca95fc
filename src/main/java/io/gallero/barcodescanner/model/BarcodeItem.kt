package io.gallero.barcodescanner.model

import android.graphics.Bitmap
import android.graphics.Point
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.gallero.barcodescanner.model.DEMedicalPlan.DEMedicalPlanDocument
import io.gallero.barcodescanner.model.IDCardPDF417.IDCardPDF417Document
import io.gallero.barcodescanner.model.MedicalCertificate.MedicalCertificateDocument
import io.gallero.barcodescanner.model.SEPA.SEPADocument
import io.gallero.barcodescanner.model.VCard.VCardDocument
import io.gallero.barcodescanner.model.aamva.AAMVADocument
import io.gallero.barcodescanner.model.boardingPass.BoardingPassDocument
import io.gallero.barcodescanner.model.gs1.Gs1Document
import io.gallero.barcodescanner.model.swissqr.SwissQRDocument

/**
 * A barcode item detected by the scanning engine.
 * Contains the raw data of the barcode and its decoded type.
 *
 * In the event a barcode does contain text formatted according to a specific standard
 * (like vCard, AAMVA) this object can also contain a `BarCodeFormattedResult` object that contains
 * the information for that particular format.
 */
class BarcodeItem(
    val rawString: String,
    jsonString: String,
    val rawBytes: ByteArray,
    decodedType: Int,
    val image: Bitmap?,
    val pointsList: List<Point>,
    metadataInternal: Map<String, String>
) {

    val type: BarcodeType
    val formattedResult: BarCodeFormattedResult?
    val metadata: Map<BarcodeMetadataKey, String>

    init {
        type = typeFromInt(decodedType)

        // An empty JSON string means no formatted result. Otherwise the "documentFormat" field
        // picks the concrete document class, and an unknown or missing format yields null.
        formattedResult = if (jsonString.isEmpty()) null else {
            val gson = Gson()
            val jsonObject = gson.fromJson(jsonString, JsonObject::class.java)
            val documentTypeString = jsonObject.get("documentFormat")?.asString
            when (documentTypeString) {
                "SwissQR" -> gson.fromJson(jsonString, SwissQRDocument::class.java)
                "GS1" -> gson.fromJson(jsonString, Gs1Document::class.java)
                "SEPA" -> gson.fromJson(jsonString, SEPADocument::class.java)
                "AAMVA" -> gson.fromJson(jsonString, AAMVADocument::class.java)
                "VCard" -> gson.fromJson(jsonString, VCardDocument::class.java)
                "BoardingPass" -> gson.fromJson(
                    jsonString, BoardingPassDocument::class.java
                )
                "DisabilityCertificate" -> gson.fromJson(
                    jsonString, MedicalCertificateDocument::class.java
                )
                "DEMedicalPlan" -> gson.fromJson(
                    jsonString, DEMedicalPlanDocument::class.java
                )
                "IDCardPDF417" -> gson.fromJson(
                    jsonString, IDCardPDF417Document::class.java
                )
                else -> null
            }
        }

        // Only metadata keys matching a BarcodeMetadataKey name exactly are kept, so valueOf below
        // cannot throw. For example, {"X": "1"} with no enum constant X is dropped.
        metadata = metadataInternal.filterKeys {
            it in enumValues<BarcodeMetadataKey>().map { enum ->
                enum.name
            }
        }.mapKeys { BarcodeMetadataKey.valueOf(it.key) }
    }

    // Maps the type code reported by the core engine to a barcode type
    private fun typeFromInt(value: Int): BarcodeType =
        when (value) {
            0 -> BarcodeType.AZTEC
            1 -> BarcodeType.CODABAR
            2 -> BarcodeType.CODE_39
            3 -> BarcodeType.CODE_93
            4 -> BarcodeType.CODE_128
            5 -> BarcodeType.DATA_MATRIX
            6 -> BarcodeType.EAN_8
            7 -> BarcodeType.EAN_13
            8 -> BarcodeType.ITF
            // Codes 9 and 16 have no mapping and fall through to the exception, like any other
            // unlisted value.
            10 -> BarcodeType.PDF_417
            11 -> BarcodeType.QR_CODE
            12 -> BarcodeType.RSS_14
            13 -> BarcodeType.RSS_EXPANDED
            14 -> BarcodeType.UPC_A
            15 -> BarcodeType.UPC_E
            17 -> BarcodeType.MSI_PLESSEY
            18 -> BarcodeType.IATA_2_OF_5
            19 -> BarcodeType.INDUSTRIAL_2_OF_5
            20 -> BarcodeType.CODE_25
            // Any code not listed throws IllegalStateException, so the constructor fails instead
            // of producing an item with an unknown type.
            21 -> BarcodeType.MICRO_QR_CODE
            else -> throw IllegalStateException("Unknown barcode type from core: $value")
        }

}
