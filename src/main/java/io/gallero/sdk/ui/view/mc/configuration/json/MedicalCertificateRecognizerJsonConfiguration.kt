package io.gallero.sdk.ui.view.mc.configuration.json

import io.gallero.sdk.ui.configuration.json.JsonAspectRatio
import io.gallero.sdk.ui.configuration.json.JsonCameraModule
import io.gallero.sdk.ui.configuration.json.JsonCameraPreviewMode
import io.gallero.sdk.ui.configuration.json.JsonColor
import io.gallero.sdk.ui.configuration.json.JsonDialogButtonStyle
import io.gallero.sdk.ui.configuration.json.JsonDialogStyle
import io.gallero.sdk.ui.configuration.json.JsonOrientationLockMode

/**
 * Every property is a nullable var with no default value, so calling the constructor means passing
 * all of them in this order, with null for any that are absent. Code that reads an instance has to
 * handle null for each field, because the class itself supplies no value for a missing one. Since
 * this is a data class, equals, hashCode and copy cover every constructor property. Changing any
 * of them after the instance goes into a hash-based set or map changes its hash and can make it
 * impossible to find there again.
 */
data class MedicalCertificateRecognizerJsonConfiguration(
    var version: String?,
    var screen: String?,
    /* camera */ var cameraModule: JsonCameraModule?,
    /* camera */ var cameraOverlayColor: JsonColor?,
    /* cancel button */ var cancelButtonTitle: String?, var cancelButtonHidden: Boolean?,
    /* camera permission button */ var enableCameraButtonTitle: String?,
    /* camera permission button */ var enableCameraExplanationText: String?,
    /* finder */ var finderLineColor: JsonColor?, var finderLineWidth: Double?,
    /* flash */ var flashButtonHidden: Boolean?, var flashButtonTitle: String?,
    /* flash */ var flashEnabled: Boolean?,
    var orientationLockMode: JsonOrientationLockMode?,
    /* top bar */ var topBarBackgroundColor: JsonColor?,
    /* top bar */ var topBarButtonsActiveColor: JsonColor?,
    /* top bar */ var topBarButtonsInactiveColor: JsonColor?,
    var useButtonsAllCaps: Boolean?,
    /* guidance */ var userGuidanceBackgroundColor: JsonColor?, var userGuidanceTextColor: JsonColor?,
    /* guidance */ var userGuidanceHidden: Boolean?,
    /* recognition */ var recognizePatientInfo: Boolean?,
    /* cropping */ var returnCroppedDocumentImage: Boolean?,
    /* error dialog */ var errorDialogStyle: JsonDialogStyle?, var errorDialogTitle: String?, var errorDialogAccentColor: JsonColor?,
    /* error dialog */ var errorDialogMessage: String?, var errorDialogOkButton: String?, var errorDialogOkButtonFilled: Boolean?,
    /* error dialog */ var errorDialogOkButtonFilledTextColor: JsonColor?,
    /* error dialog */ var errorDialogButtonStyle: JsonDialogButtonStyle?,
    /* finder */ var showFinderOverlay: Boolean?,
    /* guidance */ var userGuidanceStrings: JsonMedicalCertificateUserGuidanceStrings?,
    /* camera preview mode */ var cameraPreviewMode: JsonCameraPreviewMode?,
    /* finder aspect ratio */ var finderAspectRatio: JsonAspectRatio?, var finderSecondaryAspectRatio: JsonAspectRatio?
)
