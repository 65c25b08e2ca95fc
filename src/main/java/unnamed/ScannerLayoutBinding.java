package unnamed;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import io.gallero.sdk.docdetection.ui.DocumentScannerView;
import io.gallero.sdk.ui.FadeAnimationView;
import io.gallero.sdk.ui.camera.ShutterButton;
import io.gallero.sdk.ui.utils.CheckableFrameLayout;
import io.gallero.sdk.ui.utils.CheckableImageButton;

public final class ScannerLayoutBinding implements HasRootView {
	@NonNull
	public final CheckableImageButton centerToggleButton;
	@NonNull
	public final CheckableFrameLayout centerToggleContainer;
	@NonNull
	public final CheckedTextView centerToggleText;
	@NonNull
	public final TextView counterText;
	@NonNull
	public final DocumentScannerView documentScannerView;
	@NonNull
	public final Toolbar bottomToolbar;
	@NonNull
	public final RelativeLayout bottomContainer;
	@NonNull
	public final FadeAnimationView fadeOverlay;
	@NonNull
	public final CheckableImageButton leftToggleButton;
	@NonNull
	public final CheckableFrameLayout leftToggleContainer;
	@NonNull
	public final CheckedTextView leftToggleText;
	@NonNull
	public final ProgressBar progressBar;
	@NonNull
	public final CheckableImageButton rightToggleButton;
	@NonNull
	public final CheckableFrameLayout rightToggleContainer;
	@NonNull
	public final CheckedTextView rightToggleText;
	@NonNull
	public final RelativeLayout rootLayout;
	@NonNull
	public final ShutterButton shutterButton;
	@NonNull
	public final TextView statusText;
	@NonNull
	public final Toolbar topToolbar;
	@NonNull
	public final TextView titleText;

	public ScannerLayoutBinding(
			@NonNull RelativeLayout rootLayout,
			@NonNull CheckableFrameLayout leftToggleContainer,
			@NonNull CheckableImageButton leftToggleButton,
			@NonNull CheckedTextView leftToggleText,
			@NonNull Toolbar topToolbar,
			@NonNull PermissionBinding errorView,
			@NonNull RelativeLayout bottomContainer,
			@NonNull Toolbar bottomToolbar,
			@NonNull TextView titleText,
			@NonNull DocumentScannerView documentScannerView,
			@NonNull FadeAnimationView fadeOverlay,
			@NonNull CheckableFrameLayout rightToggleContainer,
			@NonNull CheckableImageButton rightToggleButton,
			@NonNull CheckedTextView rightToggleText,
			@NonNull TextView counterText,
			@NonNull CheckableFrameLayout centerToggleContainer,
			@NonNull CheckableImageButton centerToggleButton,
			@NonNull CheckedTextView centerToggleText,
			@NonNull ProgressBar progressBar,
			@NonNull TextView statusText,
			@NonNull ShutterButton shutterButton
	) {
		this.rootLayout = rootLayout;
		this.leftToggleContainer = leftToggleContainer;
		this.leftToggleButton = leftToggleButton;
		this.leftToggleText = leftToggleText;
		this.topToolbar = topToolbar;
		this.bottomContainer = bottomContainer;
		this.bottomToolbar = bottomToolbar;
		this.titleText = titleText;
		this.documentScannerView = documentScannerView;
		this.fadeOverlay = fadeOverlay;
		this.rightToggleContainer = rightToggleContainer;
		this.rightToggleButton = rightToggleButton;
		this.rightToggleText = rightToggleText;
		this.counterText = counterText;
		this.centerToggleContainer = centerToggleContainer;
		this.centerToggleButton = centerToggleButton;
		this.centerToggleText = centerToggleText;
		this.progressBar = progressBar;
		this.statusText = statusText;
		this.shutterButton = shutterButton;
	}

	@NonNull
	@Override
	public final View getRoot() {
		return rootLayout;
	}
}
