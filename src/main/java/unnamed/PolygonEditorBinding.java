package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.gallero.sdk.ui.EditPolygonImageView;
import io.gallero.sdk.ui.MagnifierView;

public final class PolygonEditorBinding implements HasRootView {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final IncludedLayoutBinding contentBinding;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final FrameLayout container;


    @NonNull
    public final MagnifierView magnifierView;

    @NonNull
    public final EditPolygonImageView polygonImageView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView thumbnailList;

    public PolygonEditorBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull IncludedLayoutBinding contentBinding,
            @NonNull Button cancelButton, @NonNull Button confirmButton,
            @NonNull FrameLayout container,
            @NonNull MagnifierView magnifierView,
            @NonNull EditPolygonImageView polygonImageView,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView thumbnailList) {
        this.rootLayout = rootView;
        this.contentBinding = contentBinding;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.container = container;
        this.magnifierView = magnifierView;
        this.polygonImageView = polygonImageView;
        this.progressBar = progressBar;
        this.thumbnailList = thumbnailList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }


}
