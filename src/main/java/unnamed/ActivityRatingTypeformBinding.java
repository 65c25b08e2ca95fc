/*
 * Binds the rating survey screen: a web view with a loading bar, an error group with a reload
 * button, and a close button. Unlike the Kotlin bindings, lookups use plain findViewById in the
 * constructor, so a missing id leaves its field null instead of failing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.dalnezo.app.android.R;

/** View binding of res/layout/activity_rating_typeform.xml. */
public final class ActivityRatingTypeformBinding implements ViewBinding {
    private final View rootView;
    public final WebView webView;
    public final Button bReload;
    public final ImageButton ibClose;
    /**
     * A ConstraintLayout Group, so setting its visibility changes every view it references at
     * once, for example the error views together.
     */
    public final Group gError;
    public final ProgressBar pbLoading;

    /**
     * Private, so instances come only from bind or inflate, which both run these lookups.
     */
    private ActivityRatingTypeformBinding(View rootView) {
        this.rootView = rootView;
        webView = rootView.findViewById(R.id.web_view);
        bReload = rootView.findViewById(R.id.b_reload);
        ibClose = rootView.findViewById(R.id.ib_close);
        gError = rootView.findViewById(R.id.g_error);
        pbLoading = rootView.findViewById(R.id.pb_loading);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityRatingTypeformBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout attributes from the XML get no layout params until
        // the root is added to a parent.
        return bind(inflater.inflate(R.layout.activity_rating_typeform, null, false));
    }

    public static ActivityRatingTypeformBinding bind(View view) {
        return new ActivityRatingTypeformBinding(view);
    }
}
