package io.gallero.sdk.ui.view.genericdocument.configuration.json

import io.gallero.sdk.ui.configuration.json.JsonCameraModule
import io.gallero.sdk.ui.configuration.json.JsonCameraPreviewMode
import io.gallero.sdk.ui.configuration.json.JsonColor
import io.gallero.sdk.ui.configuration.json.JsonOrientationLockMode

/**
 * Every property is nullable and mutable, so any subset of keys may be absent from the JSON and
 * the holder can be filled or edited after construction; a null means the key was not supplied and
 * gives no value of its own. The list properties also accept null, which is a different state from
 * an empty list. Being a data class, equality and copy cover all properties at once, so adding or
 * reordering constructor parameters changes positional calls and destructuring.
 */
data class GenericDocumentRecognizerJsonConfiguration(
    var version: String?,
    var screen: String?,
    var flashEnabled: Boolean?,
    var orientationLockMode: JsonOrientationLockMode?,
    var cameraModule: JsonCameraModule?,
    var topBarBackgroundColor: JsonColor?,
    var topBarButtonsActiveColor: JsonColor?,
    var topBarButtonsInactiveColor: JsonColor?,
    var cameraOverlayColor: JsonColor?,
    var finderLineColor: JsonColor?,
    var finderLineWidth: Double?,
    var fieldsCountTextColor: JsonColor?,
    var fieldConfidenceHighColor: JsonColor?,
    var fieldConfidenceModerateColor: JsonColor?,
    var fieldConfidenceLowColor: JsonColor?,
    var fieldConfidenceTextColor: JsonColor?,
    var tipTextColor: JsonColor?,
    var tipBackgroundColor: JsonColor?,
    var detailsBackgroundColor: JsonColor?,
    var detailsPrimaryColor: JsonColor?,
    var detailsActionColor: JsonColor?,
    var detailsSectionHeaderTextColor: JsonColor?,
    var detailsSectionHeaderBackgroundColor: JsonColor?,
    var cancelButtonTitle: String?,
    var cancelButtonHidden: Boolean?,
    var clearButtonTitle: String?,
    var submitButtonTitle: String?,
    var fieldsCountText: String?,
    var confidenceValue: String?,
    var scanBackSideTitle: String?,
    var scanFrontSideTitle: String?,
    var startScanningTitle: String?,
    var scannedEverythingTitle: String?,
    var emptyValueTitle: String?,
    var enableCameraButtonTitle: String?,
    var enableCameraExplanationText: String?,
    var imageTitle: String?,
    var noDataTitle: String?,
    var acceptedDocumentTypes: List<JsonGenericDocumentType>?,
    var sharpnessAcceptanceFactor: Double?,
    var fieldsDisplayConfiguration: List<JsonFieldsDisplayConfiguration>?,
    var documentsDisplayConfiguration: List<JsonDocumentsDisplayConfiguration>?,
    var excludedFieldTypes: List<String>?,
    var flashButtonHidden: Boolean?,
    var flashButtonTitle: String?,
    var useButtonsAllCaps: Boolean?,
    var replaceCancelButtonWithIcon: Boolean?,
    var cameraPreviewMode: JsonCameraPreviewMode?
)
