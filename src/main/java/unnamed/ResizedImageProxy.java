package unnamed;

import android.graphics.Rect;
import android.util.Size;

import androidx.annotation.NonNull;

public final class ResizedImageProxy extends androidx.camera.core.d {
    public Rect cropRect;
    public final int width;
    public final int height;
    public final ImageMetadata metadata;

    public ResizedImageProxy(androidx.camera.core.l image, Size size,
                             ImageMetadata metadata) {
        super(image);
        // A null size keeps the wrapped image's dimensions.
        if (size == null) {
            this.width = super.b();
            this.height = super.a();
        } else {
            this.width = size.getWidth();
            this.height = size.getHeight();
        }
        this.metadata = metadata;
    }

    @Override
    public final synchronized int a() {
        return this.height;
    }

    @Override
    public final synchronized int b() {
        return this.width;
    }

    @NonNull
    public final synchronized Rect getCropRect() {
        // With no crop set, the crop is the full image; a copy is always returned so callers
        // cannot alter state.
        if (this.cropRect == null) {
            return new Rect(0, 0, b(), a());
        }
        return new Rect(this.cropRect);
    }

    public final synchronized void setCropRect(Rect rect) {
        if (rect != null) {
            Rect rect2 = new Rect(rect);
            // The crop is clipped to the image bounds; no overlap yields an empty rect, and null
            // clears the crop.
            if (!rect2.intersect(0, 0, b(), a())) {
                rect2.setEmpty();
            }
            rect = rect2;
        }
        this.cropRect = rect;
    }

    @Override
    @NonNull
    public final ImageMetadata j0() {
        return this.metadata;
    }
}
