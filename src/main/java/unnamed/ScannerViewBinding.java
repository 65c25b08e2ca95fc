package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.gallero.sdk.ui.camera.FinderOverlayView;
import io.gallero.sdk.ui.camera.GalleroCameraContainerView;
import io.gallero.sdk.ui.utils.CheckableFrameLayout;
import io.gallero.sdk.ui.utils.CheckableImageButton;
import io.gallero.sdk.ui.view.widget.CancelView;

/**
 * Holds the scanner screen's toolbar, cancel view, finder overlay, checkable controls and camera
 * container, all non-null.
 */
public final class ScannerViewBinding implements HasRootView {
    @NonNull
    public final CancelView cancelView;
    @NonNull
    public final GalleroCameraContainerView cameraContainer;
    @NonNull
    public final CheckableFrameLayout checkableFrame;
    @NonNull
    public final CheckableImageButton checkableButton;
    @NonNull
    public final FinderOverlayView finderOverlay;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The views are stored exactly as passed in, and nothing is created here.
     */
    public ScannerViewBinding(@NonNull ConstraintLayout root, @NonNull PermissionBinding permissionBinding, @NonNull Toolbar toolbar, @NonNull CancelView cancelView, @NonNull FinderOverlayView finderOverlay, @NonNull CheckableFrameLayout checkableFrame, @NonNull CheckableImageButton checkableButton, @NonNull GalleroCameraContainerView cameraContainer) {
        this.root = root;
        this.toolbar = toolbar;
        this.cancelView = cancelView;
        this.finderOverlay = finderOverlay;
        this.checkableFrame = checkableFrame;
        this.checkableButton = checkableButton;
        this.cameraContainer = cameraContainer;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.root;
    }
}
