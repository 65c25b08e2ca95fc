/*
 * Binds the page-reorder screen: a list of items plus save and discard controls. It is inflated
 * detached, attached when asked, and its views are looked up by id, a missing id giving null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dalnezo.app.android.R;

/** View binding of res/layout/activity_scan_reorder.xml. */
public final class ActivityScanReorderBinding implements ViewBinding {
    private final View rootView;
    /**
     * This binding sets no adapter or layout manager, so the list shows nothing until the caller
     * sets both.
     */
    public final RecyclerView items;
    public final View btnSave;
    public final View tvDiscard;

    private ActivityScanReorderBinding(View rootView) {
        this.rootView = rootView;
        items = rootView.findViewById(R.id.items);
        btnSave = rootView.findViewById(R.id.btn_save);
        tvDiscard = rootView.findViewById(R.id.tv_discard);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityScanReorderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_scan_reorder, parent, false);
        // Attaching with a null parent throws NullPointerException here.
        if (attachToParent) parent.addView(root);
        return new ActivityScanReorderBinding(root);
    }
}
