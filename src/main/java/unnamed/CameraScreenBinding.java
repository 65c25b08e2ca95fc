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
import io.gallero.sdk.ui.view.widget.ToastView;

public final class CameraScreenBinding implements HasRootView {
    @NonNull
    public final CancelView cancelView;
    @NonNull
    public final GalleroCameraContainerView cameraContainer;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CheckableFrameLayout checkableFrame;
    @NonNull
    public final CheckableImageButton checkableButton;
    @NonNull
    public final FinderOverlayView finderOverlay;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ToastView toastView;
    
    public CameraScreenBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull PermissionBinding permissionPlaceHolder,
            @NonNull Toolbar toolbar,
            @NonNull CancelView cancelView,
            @NonNull FinderOverlayView finderOverlay,
            @NonNull CheckableFrameLayout checkableFrame,
            @NonNull CheckableImageButton checkableButton,
            @NonNull ToastView toastView,
            @NonNull GalleroCameraContainerView cameraContainer
    ) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.cancelView = cancelView;
        this.finderOverlay = finderOverlay;
        this.checkableFrame = checkableFrame;
        this.checkableButton = checkableButton;
        this.toastView = toastView;
        this.cameraContainer = cameraContainer;
    }
    
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
