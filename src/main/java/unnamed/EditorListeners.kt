/*
 * Small listeners that the editor activity registers with its toolbar, bottom bar, PDF viewer and
 * result launchers, each forwarding one callback to EditorActivity or to its presenter. Tool
 * starts go through the presenter, which checks the user's limits, while view changes such as
 * toggling bars or read mode call the activity directly. Return values matter: the tap listeners
 * return true to consume the tap, and the quick-menu show listener returns true only when it took
 * over the menu.
 */
package unnamed

import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import com.dalnezo.app.android.R
import com.dalnezo.app.android.editor.editor.EditorActivity
import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity
import com.google.android.material.navigation.NavigationBarView
import com.soldebex.pdf.Annot
import com.soldebex.pdf.controls.PdfViewCtrlTabFragment2
import com.soldebex.pdf.controls.PdfViewCtrlTabHostFragment2
import com.soldebex.pdf.controls.ReflowControl
import com.soldebex.pdf.tools.ToolManager
import com.soldebex.pdf.tools.UndoRedoManager
import kotlinx.coroutines.launch

/** The editor's toolbar items go to the activity's options handling (done editing, back). */
class ToolbarMenuListener(private val activity: EditorActivity) : Toolbar.OnMenuItemClickListener {
    /**
     * Returns the activity's own answer, which tells the toolbar whether the item was handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean = activity.onOptionsItemSelected(item)
}

/** The bottom bar's items, each a plain action that starts its tool through the presenter (never stays checked). */
class BottomBarListener(private val activity: EditorActivity) : NavigationBarView.OnItemSelectedListener {
    /**
     * Fetches the presenter from the activity on each tap instead of holding it.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val presenter = activity.getEditorPresenter()
        when (item.itemId) {
            // Both add_to_pdf and organise open the merge tool.
            R.id.add_to_pdf, R.id.organise -> presenter.openTool(ToolCatalog.Organize.Merge)
            // Read mode switches the view first and then publishes the Read start. No limit check
            // runs for reading.
            R.id.read -> presenter.scope.launch {
                activity.onReadMode()
                presenter.notificationPublisher.sendStarted(ToolCatalog.Open.Read)
            }
            // onAnnotate checks the annotate limit itself and may show the paywall instead of the
            // toolbar.
            R.id.edit -> presenter.onAnnotate()
            // startTool is suspending, so it runs in the presenter's scope, and it checks the sign
            // limit before switching tools.
            R.id.sign -> presenter.scope.launch { presenter.startTool() }
        }
        return false
    }
}

/** The close button of the signature sheet (kind 2) and the styler's done button: the sheet closes as on back. */
class CloseSignatureOverlayListener(private val activity: EditorActivity, val kind: Int) : View.OnClickListener {
    /**
     * Delegates to the activity's back handling, so closing follows the same path as the system
     * back key.
     */
    override fun onClick(view: View?) = activity.onBackPressed()
}

/** The styler's done button (kind 1): the styler closes as on back. */
class PermissionClickListener(private val activity: EditorActivity, val kind: Int) : View.OnClickListener {
    /**
     * Follows the same path as the signature sheet's close button: the activity's back handling
     * decides what closes.
     */
    override fun onClick(view: View?) = activity.onBackPressed()
}

/** Discarding the unsaved edits leaves the editor. */
class DiscardChangesListener(private val activity: EditorActivity) : DiscardDialog.DiscardListener {
    /**
     * finish ends the activity without saving and without setting a result here.
     */
    override fun onDiscard() = activity.finish()
}

/** Organize pages changed the document: the viewer shows it as it is now. */
class OrganizePagesResultHandler(private val activity: EditorActivity) : ActivityResultCallback<OrganizePagesActivity.PageResult?> {
    override fun onActivityResult(result: OrganizePagesActivity.PageResult?) {
        // Only a non-null result reloads the viewer; a null one leaves it untouched.
        if (result != null) activity.refreshViewer()
    }
}

/** The paywall's end: the editor stays as it was, and the user tries the tool again. */
class PaywallResultHandler : ActivityResultCallback<ActivityContract.ResultContract.EmptyResult> {
    override fun onActivityResult(result: ActivityContract.ResultContract.EmptyResult) = Unit
}

/** In read mode a tap on the reflowed text shows or hides the editor's bars. */
class ReflowTapListener(private val activity: EditorActivity) : ReflowControl.OnReflowTapListener {
    /**
     * Toggles the bars just as a page tap does in view mode.
     */
    override fun onReflowSingleTapUp(event: MotionEvent?) = activity.toggleMainToolbar()
}

/** In view mode a tap on the page shows or hides the editor's bars, before any tool hears it. */
class ViewerToolListener(private val toolManager: ToolManager, private val activity: EditorActivity) : ToolManager.PreToolManagerListener {
    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
        // Returning true consumes the tap, so the active tool never handles a single tap while
        // this listener is set.
        activity.toggleMainToolbar()
        return true
    }
}

/** Each edit or undo refreshes the viewer's toolbar and the editor's done item (enabled once the document changed). */
class UndoRedoListener(
    private val host: PdfViewCtrlTabHostFragment2,
    private val tab: PdfViewCtrlTabFragment2,
    private val activity: EditorActivity,
) : UndoRedoManager.UndoRedoStateChangeListener {
    override fun onStateChanged() {
        // The host refreshes its toolbar first. The activity's menu is then prepared again so the
        // done item follows the new edit state.
        host.updateToolbarState()
        activity.onPrepareOptionsMenu(activity.binding.mainToolbar.menu)
    }
}

/** A selected annotation's quick menu: [onItemClicked] decides its items' taps, [showListener] its showing. */
class QuickMenuListenerAdapter(
    private val onItemClicked: (MenuItem) -> Boolean,
    private val showListener: QuickMenuShowListener,
) : ToolManager.QuickMenuListener {
    /**
     * Taps on quick-menu items go to the supplied lambda, whose Boolean says whether the tap was
     * handled.
     */
    override fun onQuickMenuClicked(item: MenuItem): Boolean = onItemClicked(item)

    override fun onShowQuickMenu(annot: Annot?): Boolean = showListener.onShowQuickMenu(annot)
}

/** A selected signature stamp's quick menu opens the signature colours; other annotations keep the viewer's menu. */
class QuickMenuShowListener(private val activity: EditorActivity) {
    fun onShowQuickMenu(annot: Annot?): Boolean {
        // The null check comes first so the type is never read on null. The annotation must be a
        // stamp and SignatureAnnotUtils must find a signature in it; anything else returns false.
        if (annot == null || annot.type != Annot.e_Stamp || SignatureAnnotUtils.findSignature(annot) == null) return false
        // Both the styler panel and its colour list are shown, because a child stays invisible
        // inside a hidden parent.
        activity.binding.styler.root.show()
        activity.binding.styler.recyclerViewSignatureColors.show()
        // true reports that this listener handled the menu.
        return true
    }
}
