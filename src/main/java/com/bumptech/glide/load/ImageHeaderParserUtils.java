package com.bumptech.glide.load;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ArrayPool;
import unnamed.ByteBufferUtil;
import unnamed.RecyclableBufferedInputStream;

/**
 * Runs each ImageHeaderParser on the same data in list order and returns the first definite
 * answer.
 */
public final class ImageHeaderParserUtils {
    public static int getOrientation(@NonNull ArrayList suppliers, InputStream stream, @NonNull ArrayPool bytePool) throws IOException {
        boolean physical = stream != null;
        if (physical) {
            // Parsers consume the stream, so it must support mark/reset. Streams without it are
            // wrapped in a buffering stream that has it.
            if (!stream.markSupported()) stream = new RecyclableBufferedInputStream(stream, bytePool);
            // Parsers may read up to 5242880 bytes (5 MiB) past the mark. Reading more can make
            // reset fail.
            stream.mark(5242880);
            int orientation;
            for (int index = 0, size = suppliers.size(); index < size; index++) {
                ImageHeaderParser supplier = (ImageHeaderParser) suppliers.get(index);
                try {
                    orientation = supplier.getOrientation(stream, bytePool);
                } finally {
                    // Rewinds even when the parser throws, so the stream is back at the mark when
                    // the exception propagates.
                    stream.reset();
                }
                // -1 means this parser could not tell, so the next one is tried.
                if (orientation != -1) return orientation;
            }
        }
        // Also returned for a null stream or an empty parser list.
        return -1;
    }
    @NonNull
    public static ImageHeaderParser.ImageType getType(@NonNull ArrayList suppliers, InputStream stream, @NonNull ArrayPool bytePool) throws IOException {
        boolean physical = stream != null;
        ImageHeaderParser.ImageType type;
        if (physical) {
            if (!stream.markSupported()) stream = new RecyclableBufferedInputStream(stream, bytePool);
            stream.mark(5242880);
            for (int index = 0, size = suppliers.size(); index < size; index++) {
                ImageHeaderParser supplier = (ImageHeaderParser) suppliers.get(index);
                try {
                    type = supplier.getType(stream);
                } finally {
                    stream.reset();
                }
                // UNKNOWN falls through to the next parser.
                if (!(type == ImageHeaderParser.ImageType.UNKNOWN)) return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
    @NonNull
    public static ImageHeaderParser.ImageType getType(@NonNull ArrayList suppliers, ByteBuffer buffer) throws IOException {
        boolean physical = buffer != null;
        ImageHeaderParser.ImageType type;
        if (physical) {
            for (int index = 0, size = suppliers.size(); index < size; index++) {
                ImageHeaderParser supplier = (ImageHeaderParser) suppliers.get(index);
                try {
                    type = supplier.getType(buffer);
                } finally {
                    AtomicReference bufferRef = ByteBufferUtil.BUFFER_REF;
                    // rewind so the next parser starts at the beginning
                    ((Buffer) buffer).position(0);
                }
                if (!(type == ImageHeaderParser.ImageType.UNKNOWN)) return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
