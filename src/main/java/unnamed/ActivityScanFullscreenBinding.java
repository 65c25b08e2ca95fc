/*
 * Binds the full-screen scan viewer: an image and a close control. inflate inflates detached,
 * attaches when asked, and then looks both views up by id; a missing id leaves its field null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.dalnezo.app.android.R;

/** View binding of res/layout/activity_scan_fullscreen.xml. */
public final class ActivityScanFullscreenBinding implements ViewBinding {
    private final View rootView;
    public final ImageView photoView;
    /**
     * Typed as View, so only click and visibility are reachable without a cast, whatever widget
     * the layout uses.
     */
    public final View btnClose;

    private ActivityScanFullscreenBinding(View rootView) {
        this.rootView = rootView;
        photoView = rootView.findViewById(R.id.photo_view);
        btnClose = rootView.findViewById(R.id.btn_close);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityScanFullscreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is false here so that the layout root, not the parent, is returned.
        // Attaching with a null parent throws NullPointerException on the next line.
        View root = inflater.inflate(R.layout.activity_scan_fullscreen, parent, false);
        if (attachToParent) parent.addView(root);
        return new ActivityScanFullscreenBinding(root);
    }
}
