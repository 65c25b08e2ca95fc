package io.gallero.sdk.ui.view.generictext.configuration.json

import io.gallero.sdk.ui.configuration.json.JsonCameraModule
import io.gallero.sdk.ui.configuration.json.JsonCameraPreviewMode
import io.gallero.sdk.ui.configuration.json.JsonColor
import io.gallero.sdk.ui.configuration.json.JsonOrientationLockMode

/**
 * Contains all the customizations related to the text data scanner screen.
 *
 * @property version The current version for this config.
 *
 * @property screen The name of this screen.
 *
 * @property cameraModule The camera module to use.
 *
 * @property cameraOverlayColor The color of the mask view over the camera.
 *
 * @property cancelButtonTitle The title of the cancel button.
 *
 * @property cancelButtonHidden Whether to show or hide the cancel button.
 *
 * @property enableCameraButtonTitle The title of the enable camera button.
 *
 * @property enableCameraExplanationText The explanation text to enable the camera.
 *
 * @property finderLineColor The color of the frame of the finder view.
 *
 * @property finderLineWidth The size of the lines of the frame.
 *
 * @property finderTextHintColor The color of the hint text shown with the finder frame.
 *
 * @property flashButtonHidden Whether to show or hide the flash button.
 *
 * @property flashButtonTitle The title of the flash button.
 *
 * @property flashEnabled Whether the flash is turned on.
 *
 * @property orientationLockMode The orientation lock mode of the screen.
 *
 * @property topBarBackgroundColor The color of the top bar background.
 *
 * @property topBarButtonsActiveColor The color of the top bar buttons in an active state.
 *
 * @property topBarButtonsInactiveColor The color of the top bar buttons in an inactive state.
 *
 * @property wordBoxHighlightColor Color used to highlight the automatically selected word.
 *
 * @property wordBoxHighlightEnabled Highlight the automatically selected word with a box.
 *
 * @property minimumNumberOfRequiredFramesWithEqualRecognitionResult
 * Minimum number of frames with equal OCR result to trigger recognized block.
 *
 * @property maximumNumberOfAccumulatedFrames Maximum number of recognized OCR frames to achieve minimumNumberOfRequiredFramesWithEqualRecognitionResult.
 *
 * @property ocrResolutionLimit The limit of resolution for recognizing text.
 *
 * @property useButtonsAllCaps Enable UPPERCASE text for all buttons.
 *
 * @property replaceCancelButtonWithIcon Replaces the cancel button by an icon.
 *
 * @property cameraPreviewMode Camera resolution and aspect ratio.
 *
 * @property textDataScannerStep The step of the text data scanner screen.
 */
data class TextDataScannerJsonConfiguration(
    var version: String?,

    // ui config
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
    var wordBoxHighlightColor: JsonColor?,
    var wordBoxHighlightEnabled: Boolean?,
    var minimumNumberOfRequiredFramesWithEqualRecognitionResult: Int?,
    var maximumNumberOfAccumulatedFrames: Int?,
    var ocrResolutionLimit: Long?,
    var useButtonsAllCaps: Boolean?,
    var replaceCancelButtonWithIcon: Boolean?,
    var cameraPreviewMode: JsonCameraPreviewMode?,

    // generic text data scanner specific config
    var textDataScannerStep: JsonTextDataScannerStep?
)
