package unnamed;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * Bundle of exactly one image, keyed by the capture id read from its tag.
 */
public final class ImageProxyCaptureBundle implements ImageProxyBundle {
    public final int captureId;
    public final androidx.camera.core.l imageProxy;

    public ImageProxyCaptureBundle(@NonNull androidx.camera.core.l imageProxy, @NonNull String tagKey) {
        CaptureInfo info = imageProxy.j0();
        // Construction fails unless the proxy has image info and an Integer tag under tagKey.
        if(info == null) {
            throw new IllegalArgumentException("ImageProxy has no associated ImageInfo");
        }
        Integer tag = (Integer)info.getTagBundle().tags.get(tagKey);
        if(tag == null) {
            throw new IllegalArgumentException("ImageProxy has no associated tag");
        }
        this.captureId = (int)tag;
        this.imageProxy = imageProxy;
    }

    @Override
    @NonNull
    public final OptionalValue<androidx.camera.core.l> getImage(int id) {
        if(id != this.captureId) {
            // An unknown id gives a failed value instead of throwing.
            return new CompletedValue.Failure<>(new IllegalArgumentException("Capture id does not exist in the bundle"));
        }
        return OptionalWrapper.of(this.imageProxy);
    }

    @Override
    @NonNull
    public final List<Integer> getCaptureIds() {
        // Always exactly one id.
        return Collections.singletonList(this.captureId);
    }
}
