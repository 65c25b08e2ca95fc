/*
 * Holds typed references to the scan screen's views, from the camera preview and the page polygon
 * to the shutter and its toggles. inflate builds the layout and passes the root to the private
 * constructor. The constructor looks every view up once by id, so each field stays fixed for the
 * binding's life.
 */
package com.dalnezo.app.android.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.dalnezo.app.android.R;
import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.utils.CheckableTextView;
import unnamed.ScanPolygonView;
import unnamed.ScanShutterButton;

/** View binding of res/layout/activity_scan.xml. */
public final class ActivityScanBinding implements ViewBinding {
    private final View rootView;
    public final GalleroCameraView cameraView;
    public final ScanPolygonView polygonView;
    public final TextView userGuidanceHint;
    public final ScanShutterButton shutterBtn;
    public final ImageView result;
    public final View animResult;
    public final TextView scanSize;
    public final ProgressBar progressBar;
    public final CheckableTextView tvAutoDetection;
    public final CheckableTextView tvFlash;
    public final CheckableTextView tvMultipage;

    private ActivityScanBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id absent from the layout, so a field is null when its
        // view is missing.
        cameraView = rootView.findViewById(R.id.camera_view);
        polygonView = rootView.findViewById(R.id.polygon_view);
        userGuidanceHint = rootView.findViewById(R.id.user_guidance_hint);
        shutterBtn = rootView.findViewById(R.id.shutter_btn);
        result = rootView.findViewById(R.id.result);
        animResult = rootView.findViewById(R.id.anim_result);
        scanSize = rootView.findViewById(R.id.scan_size);
        progressBar = rootView.findViewById(R.id.progress_bar);
        tvAutoDetection = rootView.findViewById(R.id.tv_auto_detection);
        tvFlash = rootView.findViewById(R.id.tv_flash);
        tvMultipage = rootView.findViewById(R.id.tv_multipage);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityScanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and then added by hand, so it gets the parent's layout
        // params and stays the binding's root; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_scan, parent, false);
        if (attachToParent) parent.addView(root);
        return new ActivityScanBinding(root);
    }
}
