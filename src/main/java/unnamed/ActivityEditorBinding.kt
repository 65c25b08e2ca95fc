/*
 * Holds the editor screen's views as typed fields. These classes have no inflate or bind of their
 * own, so whoever builds them passes every view in. The signature sheet and the colour sheet are
 * separate holders, each with its own root, so a whole sheet can be shown or hidden through its
 * root. All three implement HasRootView, but only ActivityEditorBinding is also a ViewBinding, so
 * the sheets cannot be passed where a ViewBinding is required.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView

/** The editor screen's views (layout activity_editor), as editor.BindingInflater finds them. */
class ActivityEditorBinding(
    private val rootView: ConstraintLayout,
    @JvmField val bottomBarContainer: LinearLayout,
    @JvmField val bottomNav: BottomNavigationView,
    @JvmField val btnRename: FrameLayout,
    @JvmField val invisibleFullscreenOverlay: View,
    @JvmField val mainToolbar: Toolbar,
    @JvmField val progressBar: FrameLayout,
    @JvmField val signatureOverlay: SignatureOverlayBinding,
    @JvmField val styler: StylerBinding,
    @JvmField val toolbarTitle: TextView,
) : ViewBinding, HasRootView {
    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers get layout-specific
     * methods without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}

/** The signature sheet inside the editor screen (the include signature_overlay). */
class SignatureOverlayBinding(private val rootView: ConstraintLayout, @JvmField val textViewClose: TextView) : HasRootView {
    /**
     * The sheet's root comes first, so hiding it hides textViewClose with it.
     */
    override fun getRoot(): ConstraintLayout = rootView
}

/** The colour sheet inside the editor screen (the include styler). */
class StylerBinding(
    private val rootView: ConstraintLayout,
    @JvmField val recyclerViewColors: androidx.recyclerview.widget.RecyclerView,
    @JvmField val recyclerViewSignatureColors: androidx.recyclerview.widget.RecyclerView,
    @JvmField val textViewDone: TextView,
) : HasRootView {
    /**
     * Both colour lists sit under this one root, so toggling the sheet's root toggles both lists
     * and the done control together.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
