package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import io.gallero.barcodescanner.BarcodeScanner;
import io.gallero.mrzscanner.MRZRecognizer;

import kotlin.jvm.functions.Function1;

/**
 * One task type serves two engines. classId records which constructor ran: 0 for barcode, 1 for
 * MRZ.
 */
public final class AreaScanTask extends LambdaBase implements Function1 {
    public final int classId;
    public final AsyncDisposable engine;
    public final Rect region;
    public final int orientation;
    public final int frameHeight;
    public final int frameWidth;
    public final byte[] image;

    public AreaScanTask(BarcodeScanner barcodeScanner, Rect region, int orientation, int frameHeight, int frameWidth, byte[] image) {
        super(1);
        this.classId = 0;
        this.engine = barcodeScanner;
        this.region = region;
        this.orientation = orientation;
        this.frameHeight = frameHeight;
        this.frameWidth = frameWidth;
        this.image = image;
    }

    /**
     * Parameter order differs from the barcode constructor: image comes first and region last.
     */
    public AreaScanTask(MRZRecognizer mrzRecognizer, byte[] image, int orientation, int frameHeight, int frameWidth, Rect region) {
        super(1);
        this.classId = 1;
        this.engine = mrzRecognizer;
        this.image = image;
        this.orientation = orientation;
        this.frameHeight = frameHeight;
        this.frameWidth = frameWidth;
        this.region = region;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                long longValue = ((Number) obj).longValue();
                BarcodeScanner barcodeScanner = (BarcodeScanner) this.engine;
                BarcodeScanner.h(barcodeScanner, longValue);
                RectF rect = new RectF(this.region);
                BarcodeScanner.a coreEngineMode = barcodeScanner.f.getCoreEngineMode();
                BarcodeScanner.a nextGenMode = BarcodeScanner.a.NEXT_GEN;
                boolean isNextGen = coreEngineMode == nextGenMode;
                int rotation = this.orientation;
                // In NEXT_GEN mode the region is mapped back into the unrotated frame. The engine
                // then receives rotation 0, because rect already includes the turn.
                if (isNextGen) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(-(float) rotation);
                    // halfTurn is 90 for 90 and 270 degrees, and 0 for 0 and 180.
                    int halfTurn = rotation % 180;
                    int span = this.frameHeight;
                    int width = this.frameWidth;
                    // For 90 and 270, span is frameHeight and crossSpan is frameWidth. Otherwise
                    // span is frameWidth and crossSpan is frameHeight.
                    int crossSpan = halfTurn == 90 ? width : span;
                    if (halfTurn != 90) {
                        span = width;
                    }
                    if (rotation == 90) {
                        // Example with a 640x480 frame at 90 degrees: rotating by -90 sends (x,y)
                        // to (y,-x), and the shift of 480 brings y back into 0..480.
                        matrix.postTranslate(0.0f, span);
                    } else if (rotation == 180) {
                        matrix.postTranslate(span, crossSpan);
                    } else if (rotation == 270) {
                        matrix.postTranslate(crossSpan, 0.0f);
                    }
                    matrix.mapRect(rect);
                }
                // Float edges are truncated toward zero when converted to int.
                int left = (int) rect.left;
                int top = (int) rect.top;
                int rectWidth = (int) rect.width();
                int rectHeight = (int) rect.height();
                // Outside NEXT_GEN the original orientation is passed through unchanged.
                if (barcodeScanner.f.getCoreEngineMode() == nextGenMode) {
                    rotation = 0;
                }
                return BarcodeScanner.g((BarcodeScanner) this.engine, longValue, this.image, this.frameWidth, this.frameHeight, left, top, rectWidth, rectHeight, rotation);
            default:
                long longValue2 = ((Number) obj).longValue();
                Rect rect2 = this.region;
                // The MRZ call passes the region as given, with no rotation mapping. Its order is
                // orientation, height, then width.
                return MRZRecognizer.e((MRZRecognizer) this.engine, longValue2, this.image, this.orientation, this.frameHeight, this.frameWidth, rect2.left, rect2.top, rect2.width(), rect2.height());
        }
    }
}
