package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Each constant carries the literal key string it maps to, and the case differs between groups:
 * some start lowercase, the text and title keys start uppercase.
 */
public enum ConfigKey2 {

	FLASH_ENABLED("flashEnabled"),
	ORIENTATION_LOCK_MODE("orientationLockMode"),
	CAMERA_MODULE("cameraModule"),
	CAMERA_PREVIEW_MODE("cameraPreviewMode"),
	TOP_BAR_BACKGROUND_COLOR("topBarBackgroundColor"),
	TOP_BAR_BUTTONS_COLOR("topBarButtonsColor"),

	CAMERA_OVERLAY_COLOR("cameraOverlayColor"),
	FINDER_LINE_WIDTH("finderLineWidth"),
	FINDER_LINE_COLOR("finderLineColor"),
	FINDER_TEXT_HINT_COLOR("finderTextHintColor"),

	/**
	 * These keys are capitalized, unlike the ones above; renaming any string changes which stored
	 * value is matched.
	 */
	CANCEL_BUTTON_TITLE("CancelButtonTitle"),
	CANCEL_BUTTON_ICON("CancelButtonIcon"),
	FINDER_TEXT_HINT("FinderTextHint"),
	ENABLE_CAMERA_EXPLANATION_TEXT("EnableCameraExplanationText"),
	ENABLE_CAMERA_BUTTON_TITLE("EnableCameraButtonTitle"),
	DETECTION_STATUS_FAILED_DETECTION_TEXT("DetectionStatusFailedDetectionText"),
	DETECTION_STATUS_FAILED_VALIDATION_TEXT("DetectionStatusFailedValidationText"),
	DETECTION_STATUS_SUCCESS_TEXT("DetectionStatusSuccessText"),
	USE_BUTTONS_ALL_CAPS("useButtonsAllCaps");

	@NotNull
	public final String key;

	ConfigKey2(@NotNull final String key) {
		this.key = key;
	}
}
