package io.gallero.sdk.ui.configuration.json

/**
 * Every field is nullable, so a key missing from the JSON stays null; callers must supply their
 * own defaults.
 */
data class JsonConfirmationDialogConfiguration(
    var resultWithConfirmationEnabled: Boolean?,
    // Barcode Confirmation Dialog Parameters:
    var dialogTextFormat: JsonBarcodeDialogFormat?,
    var confirmationDialogStyle: JsonDialogStyle?,
    var confirmButtonTitle: String?,
    var confirmationDialogConfirmButtonStyle: JsonDialogButtonStyle?,
    var retryButtonTitle: String?,
    var confirmationDialogRetryButtonStyle: JsonDialogButtonStyle?,
    var dialogTitle: String?,
    var dialogMessage: String?,

    var dialogButtonsAccentColor: JsonColor?,
    var confirmButtonFilled: Boolean?,
    var confirmButtonFilledTextColor: JsonColor?
)
