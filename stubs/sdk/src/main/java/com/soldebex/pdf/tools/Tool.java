// Stand-in for the PDF SDK's tools layer (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// A tool: what a tap, drag or lift on the view does (pan, draw, stamp ...); only the members the app
// calls.
package com.soldebex.pdf.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFViewCtrl;

public abstract class Tool {
    protected final PDFViewCtrl mPdfViewCtrl;
    protected Annot mAnnot;
    protected int mAnnotPageNum;
    private boolean forceSameNextToolMode;

    protected Tool(PDFViewCtrl ctrl) {
        mPdfViewCtrl = ctrl;
    }

    public abstract ToolManager.ToolModeBase getToolMode();

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public boolean onUp(MotionEvent e, PDFViewCtrl.PriorEventMode priorEventMode) {
        return false;
    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    public boolean onMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /** Whether a drag is drawing an annotation now (the view then doesn't read it as a zoom). */
    public boolean isCreatingAnnotation() {
        return false;
    }

    /** The page under [e] and the point in its page points; null off the pages. */
    protected double[] pagePoint(MotionEvent e) {
        int page = mPdfViewCtrl.getPageNumberFromScreenPt(e.getX(), e.getY());
        if (page < 1) return null;
        double[] pt = mPdfViewCtrl.convScreenPtToPagePt(e.getX(), e.getY(), page);
        return new double[]{page, pt[0], pt[1]};
    }

    /** [annot], new on page [pageNum], becomes this tool's annotation; the view and the listeners hear of it. */
    protected void annotAdded(Annot annot, int pageNum) {
        mAnnot = annot;
        mAnnotPageNum = pageNum;
        mPdfViewCtrl.update(annot, pageNum);
        ToolManager manager = toolManager();
        if (manager != null) manager.raiseAnnotationsAddedEvent(java.util.Collections.singletonMap(annot, pageNum));
    }

    /** Asks for a text in a plain dialog, filled with [initial]; [onText] gets what is entered on OK. */
    protected void askText(String initial, java.util.function.Consumer<String> onText) {
        android.widget.EditText input = new android.widget.EditText(mPdfViewCtrl.getContext());
        input.setText(initial);
        new android.app.AlertDialog.Builder(mPdfViewCtrl.getContext())
            .setView(input)
            .setPositiveButton(android.R.string.ok, (dialog, which) -> onText.accept(input.getText().toString()))
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    /** Removes this tool's annotation from its page and tells the tool manager's listeners. */
    public void deleteAnnot() {
        if (mAnnot == null) return;
        Annot removed = mAnnot;
        removed.removeFrom(mPdfViewCtrl.getDoc(), mAnnotPageNum);
        mAnnot = null;
        mPdfViewCtrl.update(removed, mAnnotPageNum);
        ToolManager manager = toolManager();
        if (manager != null) manager.raiseAnnotationsRemovedEvent(java.util.Collections.singletonMap(removed, mAnnotPageNum));
    }

    public void setForceSameNextToolMode(boolean force) {
        forceSameNextToolMode = force;
    }

    /** The tools' own settings, such as the signature a signature tool stamps. */
    public static SharedPreferences getToolPreferences(Context context) {
        return context.getSharedPreferences("tool_preferences", Context.MODE_PRIVATE);
    }

    protected ToolManager toolManager() {
        return (ToolManager) mPdfViewCtrl.getToolManager();
    }

    protected void setCurrentDefaultToolModeHelper(ToolManager.ToolModeBase mode) {
        ToolManager manager = toolManager();
        if (manager != null) manager.defaultToolMode = mode;
    }

    /** The annotation of this tool's kind under the tapped point, if any. */
    protected Annot didTapOnSameTypeAnnot(MotionEvent e) {
        int page = mPdfViewCtrl.getPageNumberFromScreenPt(e.getX(), e.getY());
        if (page < 1) return null;
        double[] pt = mPdfViewCtrl.convScreenPtToPagePt(e.getX(), e.getY(), page);
        Annot annot = Annot.at(mPdfViewCtrl.getDoc(), page, pt[0], pt[1]);
        return annot != null && annot.getType() == Annot.e_Stamp ? annot : null;
    }
}
