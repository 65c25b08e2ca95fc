package unnamed;

import android.media.ImageReader;

/**
 * Wraps each acquired image so its info carries the current transform override as tag bundle.
 */
public final class ImageTransformer extends ImageReaderProxy {
    public volatile TransformOverride transform;

    public ImageTransformer(ImageReader reader) {
        super(reader);
    }

    // Copies the image info, using the override as tag bundle when one is set.
    public final ResizedImageProxy wrapImage(androidx.camera.core.a imageProxy) {
        ImageInfo info = imageProxy.c;
        // The override is read once per call; volatile lets another thread swap it and have later
        // images pick it up.
        ImageMetadata metadata = this.transform != null ? this.transform : info.tagBundle;
        info = new ImageInfo(metadata, info.timestamp, info.rotationDegrees, info.transformMatrix);
        return new ResizedImageProxy(imageProxy, null, info);
    }

    @Override
    public final androidx.camera.core.l acquireNextImage() {
        // Both acquire methods call acquireLatestImage, so this one also drops older queued
        // images.
        return wrapImage((androidx.camera.core.a) super.acquireLatestImage());
    }

    @Override
    public final androidx.camera.core.l acquireLatestImage() {
        return wrapImage((androidx.camera.core.a) super.acquireLatestImage());
    }
}
