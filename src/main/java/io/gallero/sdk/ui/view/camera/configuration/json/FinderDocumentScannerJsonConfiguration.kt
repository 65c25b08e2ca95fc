package io.gallero.sdk.ui.view.camera.configuration.json

import io.gallero.sdk.ui.configuration.json.JsonAspectRatio
import io.gallero.sdk.ui.configuration.json.JsonCameraModule
import io.gallero.sdk.ui.configuration.json.JsonCameraPreviewMode
import io.gallero.sdk.ui.configuration.json.JsonCapturePhotoQualityPrioritization
import io.gallero.sdk.ui.configuration.json.JsonColor
import io.gallero.sdk.ui.configuration.json.JsonDocumentDetectorMode
import io.gallero.sdk.ui.configuration.json.JsonImageFilterType
import io.gallero.sdk.ui.configuration.json.JsonOrientationLockMode
import io.gallero.sdk.ui.configuration.json.JsonSize

/**
 * Flat holder for the document scanner screen's settings as read from JSON. Every property is a
 * nullable var, so an object that leaves out any key can still be represented, with null marking
 * that key as absent. Code reading these values has to handle null for each one, because this
 * class supplies no defaults. The nested types (colors, sizes, aspect ratio, the enums and
 * accessibility settings) are their Json* counterparts, so this class holds no platform view
 * types. As a data class, equals, hashCode and copy cover all properties declared in the
 * constructor. A new setting therefore changes equality and the positional component order.
 * Callers that construct it positionally must pass every argument in the declared order, because
 * none has a default value.
 */
data class FinderDocumentScannerJsonConfiguration(
        var version: String?,
        var screen: String?,

        var acceptedAngleScore: Double?,
        var acceptedSizeScore: Double?,
        var autoSnappingEnabled: Boolean?,
        var autoSnappingSensitivity: Double?,
        var autoSnappingDelay: Double?,
        var cameraModule: JsonCameraModule?,
        var cameraBackgroundColor: JsonColor?,
        var cameraPreviewMode: JsonCameraPreviewMode?,
        var cameraUnavailableExplanationText: String?,
        var cancelButtonTitle: String?,
        var defaultPageFilter: JsonImageFilterType?,
        var detectorMode: JsonDocumentDetectorMode?,
        var enableCameraButtonTitle: String?,
        var enableCameraExplanationText: String?,
        var flashButtonHidden: Boolean?,
        var flashEnabled: Boolean?,
        var forceUserGuidance: Boolean?,
        var finderEnabled: Boolean?,
        var finderLineColor: JsonColor?,
        var finderLineWidth: Double?,
        var cameraOverlayColor: JsonColor?,
        var finderAspectRatio: JsonAspectRatio?,
        var ignoreBadAspectRatio: Boolean?,
        var imageScale: Double?,
        var orientationLockMode: JsonOrientationLockMode?,
        var photoQualityPriorization: JsonCapturePhotoQualityPrioritization?,
        var polygonEnabled: Boolean?,
        var polygonBackgroundColor: JsonColor?,
        var polygonBackgroundColorOK: JsonColor?,
        var polygonColor: JsonColor?,
        var polygonColorOK: JsonColor?,
        var polygonLineWidth: Double?,
        var polygonCornerRadius: Double?,
        var autoSnapProgressColor: JsonColor?,
        var autoSnapProgressLineWidth: Double?,
        var autoSnapProgressEnabled: Boolean?,
        var lockDocumentAspectRatioToFinder: Boolean?,
        var shutterButtonAutoInnerColor: JsonColor?,
        var shutterButtonAutoOuterColor: JsonColor?,
        var shutterButtonIndicatorColor: JsonColor?,
        var shutterButtonManualInnerColor: JsonColor?,
        var shutterButtonManualOuterColor: JsonColor?,
        var stopsCameraSessionWhenDisappeared: Boolean?,
        var textHintBadAngles: String?,
        var textHintBadAspectRatio: String?,
        var textHintNothingDetected: String?,
        var textHintOffCenter: String?,
        var textHintOK: String?,
        var textHintTooDark: String?,
        var textHintTooNoisy: String?,
        var textHintTooSmall: String?,


        var topBarBackgroundColor: JsonColor?,
        var topBarButtonsActiveColor: JsonColor?,
        var topBarButtonsInactiveColor: JsonColor?,
        var userGuidanceBackgroundColor: JsonColor?,
        var userGuidanceTextColor: JsonColor?,
        var userGuidanceFontSize: Double?,

        var documentImageSizeLimit: JsonSize?,
        var shutterButtonHidden: Boolean?,
        var textHintEnergySavingActive: String?,
        var useButtonsAllCaps: Boolean?,
        var accessibilityConfiguration: JsonFinderDocumentScannerAccessibilityConfiguration?
)
