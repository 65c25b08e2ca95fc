package unnamed;

import android.graphics.Rect;

import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult;

import org.jetbrains.annotations.NotNull;

public interface HealthCardRecognizer {
    /**
     * Recognizes a card in the raw image data of the given size and rotation; the second form
     * limits the search to the crop area.
     */
    HealthInsuranceCardRecognitionResult recognize(@NotNull byte[] data, int width, int height, int angle);

    HealthInsuranceCardRecognitionResult recognize(@NotNull byte[] data, int width, int height, int angle, @NotNull Rect cropRect);

}
