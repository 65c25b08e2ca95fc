package unnamed

import android.graphics.Bitmap
import android.graphics.Rect
import io.gallero.barcodescanner.BarcodeScanner
import io.gallero.barcodescanner.model.BarcodeMetadataKey
import io.gallero.barcodescanner.model.BarcodeScannerResult
import io.gallero.barcodescanner.model.BarcodeType
import io.gallero.sap.SapManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Scanning is allowed only while `enabled` is true and the feature check on sapManager passes.
 */
class BarcodeScannerDetector : BarcodeDetector {
  var config: ScannerConfig = ScannerConfig(0)

  val enabled: AtomicBoolean = AtomicBoolean(true)

  /**
   * The scanner is built from the initial config, and later changes must go through updateConfig
   * to reach it.
   */
  val scanner: BarcodeScanner = config.toBarcodeScannerConfig().let { `value` ->
    BarcodeScanner().also {
      it.config = `value`
    }
  }

  val sapManager: SapManager = SdkUtils.instance

  override fun detect(
    nv21: ByteArray,
    width: Int,
    height: Int,
    rotation: Int,
    rect: Rect?,
  ): ScanResult? {
    // compareAndSet(false, false) only succeeds while scanning is disabled
    if (enabled.compareAndSet(false, false) || !sapManager.a(BarcodeScanFeature.Barcode)) return null
    // Scanning holds the scanner's lock because updateConfig replaces its config and resets it
    // under the same lock.
    val result: BarcodeScannerResult? = if (rect != null) {
      synchronized(scanner) {
        val __result = scanner.runDisposing(AreaScanTask(scanner, rect, rotation, height, width, nv21)) as BarcodeScannerResult?
        __result
      }
    } else {
      synchronized(scanner) {
        val __result = scanner.runDisposing(FullScanTask(scanner, nv21, width, height, rotation))
        __result
      }
    }
    // The frame source is only invoked when includeFrame is set, so no bitmap is made otherwise.
    val frameBitmap = FrameSource(nv21, width, height, rotation)
    // A missing or unsuccessful result yields null, the same as finding nothing.
    if (result == null || !result.success) return null
    val standardResult = result.detectedBarcodes
    .filter { item ->
      if (config.documentFormats.isEmpty()) true else config.documentFormats.any { format ->
        val formatName = when (format) {
          BarcodeDocumentFormat.AAMVA -> "AAMVA"
          BarcodeDocumentFormat.BOARDING_PASS -> "BoardingPass"
          BarcodeDocumentFormat.DE_MEDICAL_PLAN -> "DEMedicalPlan"
          BarcodeDocumentFormat.DISABILITY_CERTIFICATE -> "DisabilityCertificate"
          BarcodeDocumentFormat.ID_CARD_PDF_417 -> "IDCardPDF417"
          BarcodeDocumentFormat.SEPA -> "SEPA"
          BarcodeDocumentFormat.SWISS_QR -> "SwissQR"
          BarcodeDocumentFormat.GS1 -> "GS1"
          BarcodeDocumentFormat.VCARD -> "VCard"
        }
        // A barcode with no formatted result has a null documentFormat and is dropped whenever
        // formats are configured.
        formatName == item.formattedResult?.documentFormat
      }
    }.map { item ->
      ScannedBarcode(item.rawString,
          item.rawBytes, (item.rawBytes.size * 8),
          item.pointsList.map { item_1 ->
        ResultPoint(item_1.x.toFloat(), item_1.y.toFloat())
      }.toTypedArray(), typeMapBarcodeType(item.type),
          item.formattedResult, null, item.image,
          item.metadata.mapKeys { item_1 ->
        typeMapMetaData(item_1.key)
      }) }
    // Returns null, not an empty result, when filtering removes every barcode.
    if (standardResult.isEmpty()) return null
    // Only a result that carries the frame gets the current wall-clock timestamp.
    return if (config.includeFrame) {
      val snapshot = frameBitmap.invoke() as Bitmap
      ScanResult(standardResult, System.currentTimeMillis(), snapshot)
    } else ScanResult(standardResult)
  }

  override fun detectFrame(
    nv21: ByteArray,
    width: Int,
    height: Int,
    rotation: Int,
  ): ScanResult? = detect(nv21, width, height, rotation, null)

  /**
   * The builder starts from the current config, so the mutator only changes what it touches.
   */
  override fun updateConfig(mutatingFunc: BarcodeConfigMutator) {
    val builder = BarcodeScannerConfigBuilder()
    builder.config = config
    mutatingFunc.invoke(builder)
    val new = builder.config
    val `value` = new.toBarcodeScannerConfig()
    synchronized(scanner) {
      scanner.config = `value`
      // The reset runs with the new config under the lock, so no scan sees the new config before
      // the reset.
      scanner.runDisposing(ScannerReset(scanner, 0))
    }
    // The Kotlin-side config is swapped only after the scanner is updated, so a mutator that
    // throws leaves both unchanged.
    config = new
  }

  /**
   * The mapping is one-to-one, and a new BarcodeType constant stops this from compiling until it
   * is mapped.
   */
  private fun typeMapBarcodeType(type: BarcodeType): BarcodeFormat {
    return when (type) {
      BarcodeType.QR_CODE -> BarcodeFormat.QR_CODE
      BarcodeType.AZTEC -> BarcodeFormat.AZTEC
      BarcodeType.CODABAR -> BarcodeFormat.CODABAR
      BarcodeType.CODE_25 -> BarcodeFormat.CODE_25
      BarcodeType.RSS_14 -> BarcodeFormat.RSS_14
      BarcodeType.RSS_EXPANDED -> BarcodeFormat.RSS_EXPANDED
      BarcodeType.CODE_39 -> BarcodeFormat.CODE_39
      BarcodeType.CODE_93 -> BarcodeFormat.CODE_93
      BarcodeType.CODE_128 -> BarcodeFormat.CODE_128
      BarcodeType.DATA_MATRIX -> BarcodeFormat.DATA_MATRIX
      BarcodeType.EAN_8 -> BarcodeFormat.EAN_8
      BarcodeType.EAN_13 -> BarcodeFormat.EAN_13
      BarcodeType.ITF -> BarcodeFormat.ITF
      BarcodeType.MSI_PLESSEY -> BarcodeFormat.MSI_PLESSEY
      BarcodeType.PDF_417 -> BarcodeFormat.PDF_417
      BarcodeType.UPC_A -> BarcodeFormat.UPC_A
      BarcodeType.UPC_E -> BarcodeFormat.UPC_E
      BarcodeType.MICRO_QR_CODE -> BarcodeFormat.MICRO_QR_CODE
      BarcodeType.INDUSTRIAL_2_OF_5 -> BarcodeFormat.INDUSTRIAL_2_OF_5
      BarcodeType.IATA_2_OF_5 -> BarcodeFormat.IATA_2_OF_5
    }
  }

  private fun typeMapMetaData(type: BarcodeMetadataKey): MetadataKey {
    return when (type) {
      BarcodeMetadataKey.UpcEanExtension -> MetadataKey.UpcEanExtension
    }
  }
}
