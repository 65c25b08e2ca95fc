package io.gallero.sdk.ui.view.hic.configuration.json

import io.gallero.sdk.ui.configuration.json.JsonCameraModule
import io.gallero.sdk.ui.configuration.json.JsonCameraPreviewMode
import io.gallero.sdk.ui.configuration.json.JsonColor
import io.gallero.sdk.ui.configuration.json.JsonOrientationLockMode

/**
 * Every property is nullable with no default, so a caller must pass each one explicitly, null
 * included, and a null stays distinguishable from a set value. Being a data class with var fields,
 * equality and copy() follow all of them, and any field can still change after construction.
 */
data class HealthInsuranceCardScannerJsonConfiguration(
    var version: String?,
    var screen: String?,
    var cameraModule: JsonCameraModule?,
    var cameraOverlayColor: JsonColor?,
    var cancelButtonTitle: String?,
    var cancelButtonHidden: Boolean?,
    var detectionStatusFailedDetectionText: String?,
    var detectionStatusFailedValidationText: String?,
    var detectionStatusSuccessText: String?,
    var enableCameraButtonTitle: String?,
    var enableCameraExplanationText: String?,
    var finderLineColor: JsonColor?,
    var finderLineWidth: Double?,
    var finderTextHint: String?,
    var finderTextHintColor: JsonColor?,
    var flashButtonHidden: Boolean?,
    var flashButtonTitle: String?,
    var flashEnabled: Boolean?,
    var orientationLockMode: JsonOrientationLockMode?,
    var topBarBackgroundColor: JsonColor?,
    var topBarButtonsActiveColor: JsonColor?,
    var topBarButtonsInactiveColor: JsonColor?,
    var useButtonsAllCaps: Boolean?,
    var replaceCancelButtonWithIcon: Boolean?,
    var cameraPreviewMode: JsonCameraPreviewMode?,
)
