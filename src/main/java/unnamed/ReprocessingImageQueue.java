package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.media.ImageWriter;

import androidx.annotation.NonNull;

import java.util.LinkedList;

public final class ReprocessingImageQueue {
    public androidx.camera.core.p imageReader;
    public ReprocessSurface reprocessSurface;
    public ImageWriter imageWriter;
    @NonNull
    public final LinkedList imageQueue = new LinkedList<>();
    @NonNull
    public final LinkedList resultQueue = new LinkedList<>();
    public boolean disabled;
    public boolean privateReprocessingSupported;
    public boolean yuvReprocessingSupported;

    /**
     * Both flags come from the available-capabilities array; if that array is null, both stay
     * false.
     */
    public ReprocessingImageQueue(@NonNull CharacteristicsWrapper characteristics) {
        this.disabled = false;
        this.privateReprocessingSupported = false;
        this.yuvReprocessingSupported = false;
        // Always true, so YUV support is set only when capability 7 is present.
        boolean found = true;
        int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        boolean supported;
        if (capabilities != null) {
            int count = capabilities.length;
            int index = 0;

            // A linear scan that stops at the first match; an empty array leaves supported false.
            while (true) {
                if (index >= count) {
                    supported = false;
                    break;
                }

                // 4: private reprocessing capability
                if (capabilities[index] == 4) {
                    supported = true;
                    break;
                }

                ++index;
            }
        } else {
            supported = false;
        }

        this.privateReprocessingSupported = supported;
        // The capabilities are read again for the second scan.
        capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        supported = false;
        if (capabilities != null) {
            int count = capabilities.length;
            int index = 0;

            while (true) {
                if (index >= count) {
                    break;
                }

                // 7: YUV reprocessing capability
                if (capabilities[index] == 7) {
                    supported = found;
                    break;
                }

                ++index;
            }
        }

        this.yuvReprocessingSupported = supported;
    }
}
