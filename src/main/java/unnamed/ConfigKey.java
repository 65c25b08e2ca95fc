package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Each constant holds the exact text key for its setting; keys differ in case and are compared as
 * given.
 */
public enum ConfigKey {
   AUTO_SNAPPING_ENABLED("autoSnappingEnabled"),
   IMAGE_FILTER_TYPE("imageFilterType"),
   DELAY_AFTER_FOCUS_COMPLETE_MS("delayAfterFocusCompleteMs"),
   FLASH_ENABLED("flashEnabled"),
   AUTO_SNAPPING_SENSITIVITY("autoSnappingSensitivity"),
   CAMERA_PREVIEW_MODE("cameraPreviewMode"),
   ORIENTATION_LOCK_MODE("orientationLockMode"),
   CAMERA_MODULE("cameraModule"),
   HARDWARE_SNAP_BUTTON("hardwareSnapButton"),
   IGNORE_BAD_ASPECT_RATIO("ignoreBadAspectRatio"),
   ACCEPTED_ANGLE_SCORE("acceptedAngleScore"),
   ACCEPTED_SIZE_SCORE("acceptedSizeScore"),
   IMAGE_SCALE("imageScale"),
   DOCUMENT_IMAGE_SIZE_LIMIT("documentImageSizeLimit"),
   CAMERA_OVERLAY_COLOR("cameraOverlayColor"),
   FINDER_ENABLED("finderEnabled"),
   FINDER_ASPECT_RATIO("finderAspectRatio"),
   FINDER_LINE_WIDTH("finderLineWidth"),
   FINDER_LINE_COLOR("finderLineColor"),
   FORCE_MAX_SNAPPING_SIZE("forceMaxSnappingSize"),
   POLYGON_ENABLED("polygonEnabled"),
   POLYGON_COLOR("polygonColor"),
   POLYGON_COLOR_OK("polygonColorOK"),
   POLYGON_LINE_WIDTH("polygonLineWidth"),
   PROGRESS_LINE_WIDTH("polygonProgressLineWidth"),
   PROGRESS_ENABLED("polygonProgressEnabled"),
   PROGRESS_COLOR("polygonProgressLineColor"),
   POLYGON_CORNER_RADIUS("polygonCornerRadius"),
   POLYGON_BACKGROUND_COLOR("polygonBackgroundColor"),
   POLYGON_BACKGROUND_COLOR_OK("polygonBackgroundColorOK"),
   POLYGON_DRAW_SHADOWS("polygonDrawShadows"),
   SHUTTER_BUTTON_AUTO_OUTER_COLOR("shutterButtonAutoOuterColor"),
   SHUTTER_BUTTON_AUTO_INNER_COLOR("shutterButtonAutoInnerColor"),
   SHUTTER_BUTTON_MANUAL_OUTER_COLOR("shutterButtonManualOuterColor"),
   SHUTTER_BUTTON_MANUAL_INNER_COLOR("shutterButtonManualInnerColor"),
   SHUTTER_SOUND_ENABLED("shutterSoundEnabled"),
   USER_GUIDANCE_BACKGROUND_COLOR("userGuidanceBackgroundColor"),
   USER_GUIDANCE_TEXT_COLOR("userGuidanceTextColor"),
   TOP_BAR_BACKGROUND_COLOR("topBarBackgroundColor"),
   TOP_BAR_BUTTONS_ACTIVE_COLOR("topBarButtonsActiveColor"),
   TOP_BAR_BUTTONS_INACTIVE_COLOR("topBarButtonsInactiveColor"),
   CAMERA_BACKGROUND_COLOR("cameraBackgroundColor"),
   /**
    * This key starts with a capital letter, unlike most, and must be kept exactly as written.
    */
   FLASH_BUTTON_HIDDEN("FlashButtonHidden"),
   SHUTTER_BUTTON_HIDDEN("shutterButtonHidden"),
   CANCEL_BUTTON_TITLE("CancelButtonTitle"),
   TEXT_HINT_OK("TextHintOk"),
   TEXT_HINT_TOO_SMALL("TextHintTooSmall"),
   TEXT_HINT_BAD_ANGLES("textHintBadAngles"),
   TEXT_HINT_BAD_ASPECT_RATIO("TextHintBadAspectRatio"),
   TEXT_HINT_NOTHING_DETECTED("TextHintNothingDetected"),
   TEXT_HINT_TOO_NOISY("TextHintTooNoisy"),
   TEXT_HINT_OFF_CENTER("TextHintOffCenter"),
   TEXT_HINT_TOO_DARK("TextHintTooDark"),
   ENABLE_CAMERA_EXPLANATION_TEXT("EnableCameraExplanationText"),
   ENABLE_CAMERA_BUTTON_TITLE("EnableCameraButtonTitle"),
   USE_BUTTONS_ALL_CAPS("useButtonsAllCaps"),
   ACCESSIBILITY_CONFIGURATION("accessibilityConfiguration"),
   FORCE_USER_GUIDANCE("forceUserGuidance"),
   /**
    * The key text does not match the constant name; change it only if every stored config changes
    * too.
    */
   LOCK_DOCUMENT_ASPECT_RATIO("lLockDocumentAspectRatioToFinder");

   @NotNull
   public final String key;

   private ConfigKey(String key) {
      this.key = key;
   }
}
