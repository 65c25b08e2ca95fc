package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.dalnezo.app.android.R;
import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity;


/**
 * Handles the editor toolbar: undo, redo and save are consumed here, and any other item id is left
 * to default handling.
 */
public final class EditorMenuListener implements Toolbar.OnMenuItemClickListener {

    public final OrganizePagesActivity activity;

    public EditorMenuListener(OrganizePagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_undo) {
            PagesEditor editor = ((OrganizePagesPresenter) activity.getPresenter()).getDocumentEditor();
            Throwable error = null;
            // A failing undo is caught, printed and swallowed, so the click never crashes.
            // Listeners hear about page changes only when the step succeeded.
            try {
                editor.undo();
            } catch (Throwable throwable) {
                error = throwable;
            }
            if (error != null) {
                error.printStackTrace();
            }
            if (error == null) {
                PagesListener listener = editor.listener;
                if (listener != null) {
                    listener.onPagesChanged(editor.getPages());
                }
            }
            return true;
        } else if (itemId == R.id.action_redo) {
            PagesEditor editor = ((OrganizePagesPresenter) activity.getPresenter()).getDocumentEditor();
            Throwable error = null;
            // Redo follows the same rule as undo: failures are printed, and listeners are notified
            // only on success.
            try {
                editor.redo();
            } catch (Throwable throwable) {
                error = throwable;
            }
            if (error != null) {
                error.printStackTrace();
            }
            if (error == null) {
                PagesListener listener = editor.listener;
                if (listener != null) {
                    listener.onPagesChanged(editor.getPages());
                }
            }
            return true;
        } else if (itemId == R.id.action_save) {
            OrganizePagesPresenter presenter = (OrganizePagesPresenter) activity.getPresenter();
            // Pending changes need a confirmation before saving. With none, the screen just
            // closes. A detached view (null) makes the tap a no-op.
            if (presenter.getDocumentEditor().currentDocument().getCanUndo()) {
                OrganizePagesView view = (OrganizePagesView) presenter.getView();
                if (view != null) {
                    view.showSaveOptions();
                }
            } else {
                OrganizePagesView view = (OrganizePagesView) presenter.getView();
                if (view != null) {
                    view.cancel();
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
