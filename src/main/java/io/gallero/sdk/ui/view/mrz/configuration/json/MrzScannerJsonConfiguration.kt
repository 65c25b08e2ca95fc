package io.gallero.sdk.ui.view.mrz.configuration.json

import io.gallero.sdk.ui.configuration.json.JsonAspectRatio
import io.gallero.sdk.ui.configuration.json.JsonCameraModule
import io.gallero.sdk.ui.configuration.json.JsonCameraPreviewMode
import io.gallero.sdk.ui.configuration.json.JsonColor
import io.gallero.sdk.ui.configuration.json.JsonOrientationLockMode

/**
 * Every field is nullable and mutable, so a JSON document may leave out any key, and the matching
 * property stays null instead of taking a default. Code that reads this class has to handle null
 * for each field, since nothing here supplies a fallback. Being a data class, equality, hashCode
 * and copy cover all twenty-four constructor properties, so two configurations compare equal only
 * when every field matches, nulls included. A field added to this constructor is picked up by
 * those generated members at once. The numeric settings, finderLineWidth and autoCancelTimeout,
 * are Double with no range check here, so zero, negative or very large values pass through
 * unchanged.
 */
data class MrzScannerJsonConfiguration(
    /**
     * Configuration JSON version.
     */
    var version: String?,

    /**
     * The configuration target screen.
     */
    var screen: String?,

    /**
     * Gallero SDK Camera Module configuration.
     */
    var cameraModule: JsonCameraModule?,

    /**
     * Camera overlay background color.
     */
    var cameraOverlayColor: JsonColor?,

    /**
     * Cancel button title.
     */
    var cancelButtonTitle: String?,

    /**
     * Hide the cancel button if true.
     */
    var cancelButtonHidden: Boolean?,

    /**
     * Title of enable camera button that is shown on permission error screen.
     */
    var enableCameraButtonTitle: String?,

    /**
     * Explanation message text that explains to the user what the app needs the camera for.
     */
    var enableCameraExplanationText: String?,

    /**
     * The color of the view finder.
     */
    var finderLineColor: JsonColor?,

    /**
     * The width of the view finder line.
     */
    var finderLineWidth: Double?,

    /**
     * The finder text hint.
     */
    var finderTextHint: String?,

    /**
     * The text hint text color.
     */
    var finderTextHintColor: JsonColor?,

    /**
     * The width/height ratio of the finder view rectangle.
     */
    var finderAspectRatio: JsonAspectRatio?,

    /**
     * Hide the flash button if true.
     */
    var flashButtonHidden: Boolean?,

    /**
     * The flash button title.
     */
    var flashButtonTitle: String?,

    /**
     * Set 'flashEnabled' to true if the initial flash status should be turned ON.
     */
    var flashEnabled: Boolean?,

    /**
     * Allows to lock the UI orientation, or to allow the user interface to autorotate automatically.
     */
    var orientationLockMode: JsonOrientationLockMode?,

    /**
     * Set 'successBeepEnabled' to false if you do NOT want a
     * success beep sound to be played after successfully scanning the document's MRZ.
     */
    var successBeepEnabled: Boolean?,

    /**
     * The color of the top bar background.
     */
    var topBarBackgroundColor: JsonColor?,

    /**
     * Specifies the color of active UI elements (buttons) on the top bar.
     */
    var topBarButtonsActiveColor: JsonColor?,

    /**
     * Specifies the color of inactive UI elements (buttons) on the top bar.
     */
    var topBarButtonsInactiveColor: JsonColor?,

    /**
     * Specifies whether all text labels of buttons should be shown in UPPERCASE.
     */
    var useButtonsAllCaps: Boolean?,

    /**
     * Set this value to true in order to replace the "Cancel" button with an "x" close button.
     */
    var replaceCancelButtonWithIcon: Boolean?,

    /**
     * Camera preview mode.
     */
    var cameraPreviewMode: JsonCameraPreviewMode?,

    /**
     * Scanning autocanceling timeout.
     */
    var autoCancelTimeout: Double?
)
