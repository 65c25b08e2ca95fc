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
 * Every property is a nullable var with no default, so each constructor call must pass all
 * arguments in declaration order or by name, with null allowed for any of them. Null and an empty
 * list are distinct values for requiredAspectRatios and preferredAspectRatios. Adding, removing or
 * reordering a parameter changes the generated componentN functions and breaks positional callers
 * and destructuring. As a data class, equals, hashCode, toString and copy cover every property
 * here, including the nested Json values and lists. Because the properties are mutable, changing
 * one after the instance is placed in a hash-based set or used as a map key alters its hashCode,
 * and lookups for it can then fail. copy is shallow: the lists and nested objects are shared
 * between the original and the copy.
 */
data class DocumentScannerJsonConfiguration(
    var version: String?,
    var screen: String?,
    var acceptedAngleScore: Double?,
    var acceptedSizeScore: Double?,
    var autoSnappingButtonHidden: Boolean?,
    var autoSnappingButtonTitle: String?,
    var autoSnappingEnabled: Boolean?,
    var autoSnappingSensitivity: Double?,
    var autoSnappingDelay: Double?,
    var bottomBarBackgroundColor: JsonColor?,
    var bottomBarButtonsColor: JsonColor?,
    var cameraModule: JsonCameraModule?,
    var cameraBackgroundColor: JsonColor?,
    var cameraPreviewMode: JsonCameraPreviewMode?,
    var cameraUnavailableExplanationText: String?,
    var cancelButtonHidden: Boolean?,
    var cancelButtonTitle: String?,
    var defaultPageFilter: JsonImageFilterType?,
    var detectorMode: JsonDocumentDetectorMode?,
    var enableCameraButtonTitle: String?,
    var enableCameraExplanationText: String?,
    var flashButtonHidden: Boolean?,
    var flashButtonTitle: String?,
    var flashEnabled: Boolean?,
    var forceUserGuidance: Boolean?,
    var ignoreBadAspectRatio: Boolean?,
    var imageScale: Double?,
    var multiPageButtonHidden: Boolean?,
    var multiPageButtonTitle: String?,
    var multiPageEnabled: Boolean?,
    var orientationLockMode: JsonOrientationLockMode?,
    var pageCounterButtonTitle: String?,
    var photoQualityPriorization: JsonCapturePhotoQualityPrioritization?,
    var polygonBackgroundColor: JsonColor?,
    var polygonBackgroundColorOK: JsonColor?,
    var polygonColor: JsonColor?,
    var polygonColorOK: JsonColor?,
    var polygonLineWidth: Double?,
    var polygonCornerRadius: Double?,
    var polygonAutoSnapProgressColor: JsonColor?,
    var polygonAutoSnapProgressLineWidth: Double?,
    var polygonAutoSnapProgressEnabled: Boolean?,
    var requiredAspectRatios: List<JsonAspectRatio>?,
    var preferredAspectRatios: List<JsonAspectRatio>?,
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
    var maxNumberOfPages: Int?,
    var useButtonsAllCaps: Boolean?,
    var accessibilityConfiguration: JsonDocumentScannerAccessibilityConfiguration?
)
