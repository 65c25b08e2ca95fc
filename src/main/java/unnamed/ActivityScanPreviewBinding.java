/*
 * Binds the scan preview screen. It holds a pager of scanned pages with a text indicator, a
 * file-name field, and page actions for add, rotate, crop, delete, reorder and filter. It also
 * holds discard and save controls and a progress bar. inflate inflates detached, attaches when
 * asked, and runs every lookup as a plain findViewById in the constructor. Any field whose id the
 * layout lacks is therefore null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.dalnezo.app.android.R;

/** View binding of res/layout/activity_scan_preview.xml. */
public final class ActivityScanPreviewBinding implements ViewBinding {
    private final View rootView;
    public final ViewPager2 viewPager;
    public final TextView indicator;
    /**
     * Editable by the user, so its current text is what should be read when saving, not a value
     * stored earlier.
     */
    public final EditText etFileName;
    /**
     * The action and save controls are typed as View, so only click handling and visibility are
     * reachable without a cast.
     */
    public final View actionAdd;
    public final View tvDiscard;
    public final View actionRotate;
    public final View actionCrop;
    public final View actionDelete;
    public final View actionReorder;
    public final View actionFilter;
    public final View btnSave;
    public final ProgressBar progressBar;

    private ActivityScanPreviewBinding(View rootView) {
        this.rootView = rootView;
        viewPager = rootView.findViewById(R.id.view_pager);
        indicator = rootView.findViewById(R.id.indicator);
        etFileName = rootView.findViewById(R.id.et_file_name);
        actionAdd = rootView.findViewById(R.id.action_add);
        tvDiscard = rootView.findViewById(R.id.tv_discard);
        actionRotate = rootView.findViewById(R.id.action_rotate);
        actionCrop = rootView.findViewById(R.id.action_crop);
        actionDelete = rootView.findViewById(R.id.action_delete);
        actionReorder = rootView.findViewById(R.id.action_reorder);
        actionFilter = rootView.findViewById(R.id.action_filter);
        btnSave = rootView.findViewById(R.id.btn_save);
        progressBar = rootView.findViewById(R.id.progress_bar);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityScanPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is false so that inflate returns the layout root rather than the parent.
        View root = inflater.inflate(R.layout.activity_scan_preview, parent, false);
        // Attaching with a null parent throws NullPointerException here.
        if (attachToParent) parent.addView(root);
        return new ActivityScanPreviewBinding(root);
    }
}
