package io.gallero.sdk.ui.view.barcode.configuration.json

import io.gallero.sdk.ui.configuration.json.JsonAspectRatio
import io.gallero.sdk.ui.configuration.json.JsonBarcodeDocumentFormat
import io.gallero.sdk.ui.configuration.json.JsonBarcodeFormat
import io.gallero.sdk.ui.configuration.json.JsonBarcodeImageGenerationType
import io.gallero.sdk.ui.configuration.json.JsonBarcodesExtensionFilter
import io.gallero.sdk.ui.configuration.json.JsonCameraModule
import io.gallero.sdk.ui.configuration.json.JsonCameraPreviewMode
import io.gallero.sdk.ui.configuration.json.JsonCodeDensity
import io.gallero.sdk.ui.configuration.json.JsonColor
import io.gallero.sdk.ui.configuration.json.JsonConfirmationDialogConfiguration
import io.gallero.sdk.ui.configuration.json.JsonEngineMode
import io.gallero.sdk.ui.configuration.json.JsonMSIPlesseyChecksumAlgorithm
import io.gallero.sdk.ui.configuration.json.JsonOrientationLockMode
import io.gallero.sdk.ui.configuration.json.JsonSelectionOverlayConfiguration
import io.gallero.sdk.ui.configuration.json.JsonZoomRange

/**
 * Holds the barcode scanner screen settings as read from JSON. Every property is nullable and
 * mutable, so a key missing from the input stays null rather than taking a default; code reading
 * this class has to choose a fallback for each null itself. Because this is a data class, equals,
 * hashCode, copy and toString cover all constructor properties, and copy keeps them in declaration
 * order, so adding, removing or reordering a parameter changes positional construction and
 * destructuring for every caller. The class itself performs no range or consistency checks, for
 * example between minimumTextLength and maximumTextLength, or on zoom and delay values; any such
 * rule must be enforced where the configuration is applied.
 */
data class BarcodeScannerJsonConfiguration(
    var version: String?,
    var screen: String?,
    var acceptedDocumentFormats: List<JsonBarcodeDocumentFormat>?,
    var barcodesExtensionFilter: JsonBarcodesExtensionFilter?,
    var cameraOverlayColor: JsonColor?,
    var cameraModule: JsonCameraModule?,
    var cameraZoomFactor: Double?,
    var cancelButtonHidden: Boolean?,
    var cancelButtonTitle: String?,
    var engineMode: JsonEngineMode?,
    var enableCameraButtonTitle: String?,
    var enableCameraExplanationText: String?,
    var finderLineColor: JsonColor?,
    var finderLineWidth: Double?,
    var finderTextHint: String?,
    var finderTextHintColor: JsonColor?,
    var finderAspectRatio: JsonAspectRatio?,
    var flashButtonHidden: Boolean?,
    var flashButtonTitle: String?,
    var flashButtonInactiveColor: JsonColor?,
    var flashEnabled: Boolean?,
    var focusLockEnabled: Boolean?,
    var focusLockPosition: Double?,
    var orientationLockMode: JsonOrientationLockMode?,
    var minimumTextLength: Int?,
    var maximumTextLength: Int?,
    var minFocusDistanceLock: Boolean?,
    var minimum1DBarcodesQuietZone: Int?,
    var stripCheckDigits: Boolean?,
    var successBeepEnabled: Boolean?,
    var topBarBackgroundColor: JsonColor?,
    var topBarButtonsColor: JsonColor?,
    var barcodeFormats: List<JsonBarcodeFormat>?,
    var useButtonsAllCaps: Boolean?,
    var replaceCancelButtonWithIcon: Boolean?,
    var cameraPreviewMode: JsonCameraPreviewMode?,
    var cameraZoomRange: JsonZoomRange?,
    var autoCancelTimeout: Int?,
    var gs1DecodingEnabled: Boolean?,
    var msiPlesseyChecksumAlgorithm: JsonMSIPlesseyChecksumAlgorithm?,
    var lowPowerMode: Boolean?,
    var codeDensity: JsonCodeDensity?,
    var barcodeImageGenerationType: JsonBarcodeImageGenerationType?,
    var initialScanDelay: Double?,
    var delayAfterScan: Double?,
    var doubleTapToZoomEnabled: Boolean?,
    var pinchToZoomEnabled: Boolean?,
    var shouldAnimateZooming: Boolean?,
    var viewFinderEnabled: Boolean?,
    var confirmationDialogConfiguration: JsonConfirmationDialogConfiguration?,
    var overlayConfiguration: JsonSelectionOverlayConfiguration?
)
