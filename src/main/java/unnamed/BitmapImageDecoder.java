package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;

public final class BitmapImageDecoder implements ImageResourceDecoder {

    public final BitmapPoolBridge bitmapPool = new BitmapPoolBridge();

    // ignores options
    @Override
    public final boolean handles(@NonNull Object source, @NonNull DecodeOptions options) {
        // Options are never consulted. Apart from whatever verify does, every source is reported
        // as handled.
        SourceChecks.verify(source);
        return true;
    }

    @Override
    public final DecodedResource decode(@NonNull Object source, int width, int height, @NonNull DecodeOptions options) throws IOException {
        // The source must be an ImageDecoder.Source, or the cast throws ClassCastException.
        return decodeSource((ImageDecoder.Source) source, width, height, options);
    }

    public final DecodedBitmap decodeSource(@NonNull ImageDecoder.Source source, int width, int height, @NonNull DecodeOptions options) throws IOException {
        Bitmap bitmap = ImageDecoder.decodeBitmap(
                source,
                new HeaderDecodedListener(width, height, options)
        );

        // The check avoids building the message when verbose logging is off. The message compares
        // the decoded size with the requested size.
        if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
            Log.v("BitmapImageDecoder", "Decoded [" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] for [" + width + "x" + height + "]");
        }

        // The bitmap is wrapped together with the pool bridge.
        return new DecodedBitmap(bitmapPool, bitmap);
    }
}
