package unnamed;

import android.hardware.Camera;

import io.gallero.sdk.camera.GalleroCameraView;

import java.util.ArrayList;
import java.util.Iterator;

public final class PictureSizeHelper {
    // Picks the non-square picture size closest to 16 megapixels.
    public static final void setClosestPictureSize(GalleroCameraView galleroCameraView) {
        // Square sizes are dropped before choosing.
        Iterable<Camera.Size> supportedPictureSizes = galleroCameraView.getSupportedPictureSizes();
        ArrayList<Camera.Size> nonSquareSizes = new ArrayList<>();
        for (Camera.Size size : supportedPictureSizes) {
            if (size.width != size.height) {
                nonSquareSizes.add(size);
            }
        }
        Iterator<Camera.Size> iterator = nonSquareSizes.iterator();
        Camera.Size closest;
        if (!iterator.hasNext()) {
            closest = null;
        } else {
            closest = iterator.next();
            if (iterator.hasNext()) {
                // The distance is |16,000,000 - w*h|. For example 4000x3000 gives 4,000,000. A
                // strict greater-than keeps the earliest size on ties.
                int minDifference = Math.abs(16000000 - closest.width * closest.height);
                do {
                    Camera.Size candidate = iterator.next();
                    int difference = Math.abs(16000000 - candidate.width * candidate.height);
                    if (minDifference > difference) {
                        closest = candidate;
                        minDifference = difference;
                    }
                } while (iterator.hasNext());
            }
        }
        // With no non-square size the picture size is left unchanged, but both follow-up calls
        // still run.
        if (closest != null) {
            galleroCameraView.setPictureSize(closest);
        }
        galleroCameraView.e();
        galleroCameraView.n();
    }
}
