package unnamed;

import android.graphics.Rect;

import io.gallero.mcscanner.MedicalCertificateRecognizer;

import kotlin.jvm.functions.Function1;

/**
 * Runs recognition on one frame, confined to region. The invoke argument is a native handle passed
 * as a long.
 */
public final class RecognitionFunction extends LambdaBase
        implements Function1 {

    public final MedicalCertificateRecognizer recognizer;
    public final byte[] image;
    public final int frameWidth;
    public final int frameHeight;
    public final int frameStride;
    public final Rect region;

    public RecognitionFunction(MedicalCertificateRecognizer recognizer, byte[] image, int frameWidth, int frameHeight, int frameStride, Rect region) {
        super(1);
        this.recognizer = recognizer;
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.frameStride = frameStride;
        this.region = region;
    }

    public final Object invoke(Object obj) {
        // The argument must be a Number, since it is unboxed to long.
        long longValue = ((Number) obj).longValue();
        Rect region = this.region;
        int left = region.left;
        int top = region.top;
        int width = region.width();
        int height = region.height();
        int i = this.frameHeight;
        int stride = this.frameStride;
        // Region bounds go in as left, top, width and height, after the frame height and stride.
        return MedicalCertificateRecognizer.d(this.recognizer, longValue, this.image, this.frameWidth, i, stride, left, top, width, height);
    }
}
