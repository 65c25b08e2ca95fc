package unnamed;

import io.gallero.barcodescanner.BarcodeScanner;

import kotlin.jvm.functions.Function1;

public final class FullScanTask extends LambdaBase implements Function1 {
    public final BarcodeScanner scanner;
    public final byte[] imageBytes;
    public final int width;
    public final int height;
    public final int orientation;

    public FullScanTask(BarcodeScanner scanner, byte[] bArr, int i, int i2, int i3) {
        super(1);
        this.scanner = scanner;
        this.imageBytes = bArr;
        this.width = i;
        this.height = i2;
        this.orientation = i3;
    }

    @Override
    public final Object invoke(Object obj) {
        long longValue = ((Number) obj).longValue();
        BarcodeScanner scanner = this.scanner;
        BarcodeScanner.h(scanner, longValue);
        // the next-gen engine is always given orientation 0
        int orientation = scanner.f.getCoreEngineMode() == BarcodeScanner.a.NEXT_GEN ? 0 : this.orientation;
        int height = this.height;
        return BarcodeScanner.f(scanner, longValue, this.imageBytes, this.width, height, orientation);
    }
}
