package unnamed;

import com.soldebex.pdf.controls.PdfViewCtrlTabBaseFragment;
import com.soldebex.pdf.tools.ToolManager;
import com.dalnezo.app.android.editor.editor.EditorActivity;
import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity;

import kotlin.Unit;

public final class OrganizePagesResultListener implements ResultCallback6 {
    public final EditorActivity this$0;

    public OrganizePagesResultListener(EditorActivity editorActivity) {
        this.this$0 = editorActivity;
    }

    @Override
    public final void onResult(Object obj) {
        EditorActivity editorActivity = this.this$0;
        OrganizePagesActivity.PageResult pageResult = (OrganizePagesActivity.PageResult) obj;
        int i = EditorActivity.defaultIndex;
        // A null result does nothing. Otherwise selections are cleared and the view model is told
        // the pages were organized.
        if (pageResult != null) {
            // Any throwable from deselection is caught and wrapped, so onPagesOrganized still
            // runs.
            try {
                Result3.ResultCompanion companion = Result3.Companion;
                PdfViewCtrlTabBaseFragment currentFragment = editorActivity.getCurrentFragment();
                // With no current fragment or no tool manager, deselection is skipped.
                if (currentFragment != null) {
                    ToolManager toolManager = currentFragment.getToolManager();
                    if (toolManager != null) {
                        toolManager.deselectAll();
                        Unit unit = Unit.INSTANCE;
                    }
                }
            } catch (Throwable th) {
                Result3.ResultCompanion companion2 = Result3.Companion;
                ResultKt.createFailure(th);
            }
            editorActivity.getViewModel().onPagesOrganized();
        }
    }
}
