package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import io.gallero.sdk.ui.view.camera.DocumentScannerCameraView;

public final class DocumentScannerBinding implements HasRootView {

    @NonNull
    public final DocumentScannerCameraView primaryCameraView;

    @NonNull
    public final DocumentScannerCameraView secondaryCameraView;

    public DocumentScannerBinding(@NonNull DocumentScannerCameraView documentScannerCameraView, @NonNull DocumentScannerCameraView documentScannerCameraView2) {
        this.primaryCameraView = documentScannerCameraView;
        this.secondaryCameraView = documentScannerCameraView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.primaryCameraView;
    }
}
