package unnamed;

import android.media.Image;
import android.media.ImageReader;
import android.view.Surface;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * All reader access goes through one lock so calls from different threads stay serialized with
 * close.
 */
public class ImageReaderWrapper implements ImageReaderSource {
    public final ImageReader imageReader;
    public final Object lock = new Object();

    public ImageReaderWrapper(ImageReader imageReader) {
        this.imageReader = imageReader;
    }

    @Override
    public androidx.camera.core.l acquireLatestImage() {
        synchronized (this.lock) {
            Image image;
            try {
                image = this.imageReader.acquireLatestImage();
            } catch (RuntimeException e) {
                // This message is treated as no image, giving null rather than an exception; any
                // other runtime error is rethrown.
                if ("ImageReaderContext is not initialized".equals(e.getMessage())) {
                    image = null;
                } else {
                    throw e;
                }
            }
            if (image == null) {
                return null;
            }
            // The platform Image is wrapped so callers receive the camera image interface.
            androidx.camera.core.a proxy = new androidx.camera.core.a(image);
            return proxy;
        }
    }

    @Override
    public final int getHeight() {
        synchronized (this.lock) {
            int height = this.imageReader.getHeight();
            return height;
        }
    }

    @Override
    public final int getWidth() {
        synchronized (this.lock) {
            int width = this.imageReader.getWidth();
            return width;
        }
    }

    @Override
    public final int getImageFormat() {
        synchronized (this.lock) {
            int imageFormat = this.imageReader.getImageFormat();
            return imageFormat;
        }
    }

    @Override
    public final void close() {
        synchronized (this.lock) {
            this.imageReader.close();
        }
    }

    @Override
    public final Surface getSurface() {
        synchronized (this.lock) {
            Surface surface = this.imageReader.getSurface();
            return surface;
        }
    }


    @Override
    public androidx.camera.core.l acquireNextImage() {
        synchronized (this.lock) {
            Image image;
            try {
                image = this.imageReader.acquireNextImage();
            } catch (RuntimeException e) {
                // Same handling as acquireLatestImage: this one message means no image yet.
                if ("ImageReaderContext is not initialized".equals(e.getMessage())) {
                    image = null;
                } else {
                    throw e;
                }
            }
            if (image == null) {
                return null;
            }
            androidx.camera.core.a proxy = new androidx.camera.core.a(image);
            return proxy;
        }
    }

    @Override
    public final void clearOnImageAvailableListener() {
        synchronized (this.lock) {
            // Both null clears the listener and its handler.
            this.imageReader.setOnImageAvailableListener(null, null);
        }
    }

    @Override
    public final void setOnImageAvailableListener(@NonNull ImageReaderSource.ImageAvailableListener imageAvailableListener, @NonNull Executor executor) {
        synchronized (this.lock) {
            // The forwarder moves callbacks from the reader's handler onto the caller's executor.
            ImageAvailableForwarder forwarder = new ImageAvailableForwarder(this, executor, imageAvailableListener);
            this.imageReader.setOnImageAvailableListener(forwarder, HandlerProvider.get());
        }
    }


    @Override
    public final int getMaxImages() {
        synchronized (this.lock) {
            return this.imageReader.getMaxImages();
        }
    }
}
