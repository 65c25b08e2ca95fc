package io.gallero.sdk.ui.view.edit.configuration.json

import io.gallero.sdk.ui.configuration.json.JsonColor
import io.gallero.sdk.ui.configuration.json.JsonOrientationLockMode

/**
 * Every property is nullable with no default, so each must be passed explicitly, even as null.
 * Because this is a data class of vars, equals and hashCode cover all properties, and changing one
 * changes the hash of an instance already stored in a hashed collection.
 */
data class CroppingJsonConfiguration(
    var version: String?,
    var screen: String?,
    var cancelButtonTitle: String?,
    var hintTitle: String?,
    var hintTitleColor: JsonColor?,
    var backgroundColor: JsonColor?,
    var rotateButtonTitle: String?,
    var resetButtonTitle: String?,
    var detectButtonTitle: String?,
    var doneButtonTitle: String?,
    var rotateButtonHidden: Boolean?,
    var detectResetButtonHidden: Boolean?,
    var orientationLockMode: JsonOrientationLockMode?,
    var polygonColor: JsonColor?,
    var anchorPointsColor: JsonColor?,
    var polygonColorMagnetic: JsonColor?,
    var polygonLineWidth: Double?,
    var topBarBackgroundColor: JsonColor?,
    var topBarButtonsActiveColor: JsonColor?,
    var bottomBarBackgroundColor: JsonColor?,
    var bottomBarButtonsColor: JsonColor?,
    var useButtonsAllCaps: Boolean?,
    var swapTopBottomButtons: Boolean?,
    var accessibilityConfiguration: JsonCroppingAccessibilityConfiguration?
)
