package unnamed;

import io.gallero.sdk.core.contourdetector.DetectionStatus;

/**
 * Maps DetectionStatus ordinals to dense switch case numbers, so a switch keeps working if the
 * enum's order changes.
 */
public final class DetectionStatusSwitchMap {
    // Maps each detection status ordinal to its switch case index.
    public static final int[] $SwitchMap$io$gallero$sdk$core$contourdetector$DetectionStatus;

    static {
        // Sized from the enum at class load; unlisted constants stay 0, which matches no case.
        int[] cases = new int[DetectionStatus.values().length];
        // Each entry is guarded separately so a constant missing at runtime leaves only its own
        // slot at 0.
        try {
            cases[DetectionStatus.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[DetectionStatus.OK_BUT_TOO_SMALL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[DetectionStatus.OK_BUT_BAD_ANGLES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[DetectionStatus.OK_BUT_BAD_ASPECT_RATIO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cases[DetectionStatus.OK_OFF_CENTER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            cases[DetectionStatus.OK_BARCODE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            cases[DetectionStatus.ERROR_NOTHING_DETECTED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            cases[DetectionStatus.ERROR_TOO_DARK.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            cases[DetectionStatus.ERROR_TOO_NOISY.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$gallero$sdk$core$contourdetector$DetectionStatus = cases;
    }
}
