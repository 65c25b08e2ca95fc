package io.gallero.sdk.ui.view.vin.configuration.json

import io.gallero.sdk.ui.configuration.json.JsonAspectRatio
import io.gallero.sdk.ui.configuration.json.JsonCameraModule
import io.gallero.sdk.ui.configuration.json.JsonCameraPreviewMode
import io.gallero.sdk.ui.configuration.json.JsonColor
import io.gallero.sdk.ui.configuration.json.JsonOrientationLockMode

/**
 * Every property is nullable and mutable, so a JSON object may leave any field out and still
 * deserialize into this class; callers must treat null as "not set" rather than as false, zero or
 * empty. Being a data class, two configurations with the same field values compare equal and share
 * a hash code.
 */
data class VinScannerJsonConfiguration(
        var version: String?,
        var screen: String?,
        var cameraModule: JsonCameraModule?,
        var cameraOverlayColor: JsonColor?,
        var cancelButtonTitle: String?,
        var cancelButtonHidden: Boolean?,
        var enableCameraButtonTitle: String?,
        var enableCameraExplanationText: String?,
        var finderLineColor: JsonColor?,
        var finderLineWidth: Double?,
        var finderTextHintColor: JsonColor?,
        var flashButtonHidden: Boolean?,
        var flashButtonTitle: String?,
        var flashEnabled: Boolean?,
        var orientationLockMode: JsonOrientationLockMode?,
        var topBarBackgroundColor: JsonColor?,
        var topBarButtonsActiveColor: JsonColor?,
        var topBarButtonsInactiveColor: JsonColor?,
        var minimumNumberOfRequiredFramesWithEqualRecognitionResult: Int?,
        var maximumNumberOfAccumulatedFrames: Int?,
        var ocrResolutionLimit: Long?,
        var useButtonsAllCaps: Boolean?,
        var replaceCancelButtonWithIcon: Boolean?,
        var cameraPreviewMode: JsonCameraPreviewMode?,
        var aspectRatio: JsonAspectRatio?,
        var guidanceText: String?,
        var significantShakeDelay: Long?)
