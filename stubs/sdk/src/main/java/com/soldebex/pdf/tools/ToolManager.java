// Stand-in for the PDF SDK's tools layer (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// The tool manager: the view hands its touch events here and they go to the current tool (the viewer's
// annotation toolbar chooses it); with none, a tap fills a form field. It keeps the quick-menu and
// selection state the tools ask about; the view events no tool uses do nothing.
package com.soldebex.pdf.tools;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.PointerIcon;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.CurvePainter;
import com.soldebex.pdf.PDFViewCtrl;

public class ToolManager implements PDFViewCtrl.ToolManager {
    public interface ToolModeBase {
        int getValue();
    }

    /** Hears the taps before the current tool does; true keeps a tap from the tool. */
    public interface PreToolManagerListener {
        boolean onSingleTapConfirmed(MotionEvent e);
    }

    /** Hears the annotations that the tools add, change or remove (each with its page). */
    public interface AnnotationModificationListener {
        void onAnnotationsAdded(java.util.Map<Annot, Integer> annots);

        void onAnnotationsModified(java.util.Map<Annot, Integer> annots, android.os.Bundle extra);

        void onAnnotationsRemoved(java.util.Map<Annot, Integer> annots);
    }

    public enum ToolMode implements ToolModeBase {
        PAN(1), STAMPER(7), INK_CREATE(2), FREE_HIGHLIGHTER(3), RECT_CREATE(4), OVAL_CREATE(5), LINE_CREATE(6),
        ARROW_CREATE(8), TEXT_HIGHLIGHT(9), TEXT_UNDERLINE(10), TEXT_STRIKEOUT(11), TEXT_SQUIGGLY(12), TEXT_CREATE(13),
        TEXT_ANNOT_CREATE(14), INK_ERASER(15), CHECKMARK(16), CROSS(17), DOT(18), FORM_FILL(19);

        private final int value;

        ToolMode(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /** A mode for an app's own tool, told apart by [value]. */
        public static ToolModeBase addNewMode(int value) {
            return () -> 1000 + value;
        }
    }

    private final PDFViewCtrl pdfViewCtrl;
    private Tool tool;
    private final java.util.Map<Integer, Tool> tools = new java.util.HashMap<>();
    ToolModeBase defaultToolMode = ToolMode.PAN;
    private boolean quickMenuJustClosed;
    private boolean autoSelectAnnotation;
    private Annot selectedAnnot;
    private int selectedPage;
    private PreToolManagerListener preToolManagerListener;
    private final java.util.List<AnnotationModificationListener> annotationListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final UndoRedoManager undoRedoManager = new UndoRedoManager();
    private boolean skipReadOnlyCheck;

    public ToolManager(PDFViewCtrl pdfViewCtrl) {
        this.pdfViewCtrl = pdfViewCtrl;
        pdfViewCtrl.setToolManager(this);
    }

    public Tool getTool() {
        return tool;
    }

    public void setTool(Tool tool) {
        this.tool = tool;
        if (tool != null) tools.put(tool.getToolMode().getValue(), tool);
    }

    /** The tool for [mode]: one set before for that mode, or a new one of its kind; null for a mode with no tool. */
    public Tool createTool(ToolModeBase mode, Tool previous) {
        Tool known = tools.get(mode.getValue());
        if (known != null) return known;
        if (!(mode instanceof ToolMode)) return null;
        switch ((ToolMode) mode) {
            case STAMPER:
                return new Stamper(pdfViewCtrl);
            case INK_CREATE:
            case FREE_HIGHLIGHTER:
                return new FreehandCreate(pdfViewCtrl, (ToolMode) mode);
            case RECT_CREATE:
            case OVAL_CREATE:
            case LINE_CREATE:
            case ARROW_CREATE:
            case TEXT_HIGHLIGHT:
            case TEXT_UNDERLINE:
            case TEXT_STRIKEOUT:
            case TEXT_SQUIGGLY:
            case INK_ERASER:
                return new ShapeCreate(pdfViewCtrl, (ToolMode) mode);
            case TEXT_CREATE:
            case TEXT_ANNOT_CREATE:
            case CHECKMARK:
            case CROSS:
            case DOT:
                return new TapCreate(pdfViewCtrl, (ToolMode) mode);
            case FORM_FILL:
                return new FormFill(pdfViewCtrl);
            default:
                return null;
        }
    }

    /** The tool set before for [mode]; null for none. */
    public Tool findTool(ToolModeBase mode) {
        return tools.get(mode.getValue());
    }

    /** The annotation selected; null for none. */
    public Annot getAnnot() {
        return selectedAnnot;
    }

    /** Hears the quick menu of a selected annotation: its items' taps and its showing. */
    public interface QuickMenuListener {
        boolean onQuickMenuClicked(android.view.MenuItem item);

        boolean onShowQuickMenu(Annot annot);
    }

    public boolean isQuickMenuJustClosed() {
        return quickMenuJustClosed;
    }

    public void setQuickMenuJustClosed(boolean closed) {
        quickMenuJustClosed = closed;
    }

    public boolean isAutoSelectAnnotation() {
        return autoSelectAnnotation;
    }

    public void setAutoSelect(boolean autoSelect) {
        autoSelectAnnotation = autoSelect;
    }

    public void setPreToolManagerListener(PreToolManagerListener listener) {
        preToolManagerListener = listener;
    }

    public void addAnnotationModificationListener(AnnotationModificationListener listener) {
        if (!annotationListeners.contains(listener)) annotationListeners.add(listener);
    }

    /** Tells the listeners, and the undo manager, that a tool added annotations. */
    public void raiseAnnotationsAddedEvent(java.util.Map<Annot, Integer> annots) {
        for (AnnotationModificationListener listener : annotationListeners) listener.onAnnotationsAdded(annots);
        undoRedoManager.onChange();
    }

    public void raiseAnnotationsModifiedEvent(java.util.Map<Annot, Integer> annots, android.os.Bundle extra) {
        for (AnnotationModificationListener listener : annotationListeners) listener.onAnnotationsModified(annots, extra);
        undoRedoManager.onChange();
    }

    public void raiseAnnotationsRemovedEvent(java.util.Map<Annot, Integer> annots) {
        for (AnnotationModificationListener listener : annotationListeners) listener.onAnnotationsRemoved(annots);
        undoRedoManager.onChange();
    }

    public UndoRedoManager getUndoRedoManger() {
        return undoRedoManager;
    }

    /** Lets the tools edit a document opened read-only. */
    public void setSkipReadOnlyCheck(boolean skip) {
        skipReadOnlyCheck = skip;
    }

    public boolean isSkipReadOnlyCheck() {
        return skipReadOnlyCheck;
    }

    public void deselectAll() {
        selectedAnnot = null;
        selectedPage = 0;
    }

    public void selectAnnot(Annot annot, int pageNum) {
        selectedAnnot = annot;
        selectedPage = pageNum;
    }

    /** Selects again the annotation the current tool made last. */
    public void reselectAnnot() {
        if (tool != null && tool.mAnnot != null) selectAnnot(tool.mAnnot, tool.mAnnotPageNum);
    }

    /** With no tool chosen (panning), a tap fills the form field under it. */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (tool == null) return createTool(ToolMode.FORM_FILL, null).onSingleTapUp(e);
        return tool.onSingleTapUp(e);
    }

    @Override
    public boolean onUp(MotionEvent e, PDFViewCtrl.PriorEventMode priorEventMode) {
        return tool != null && tool.onUp(e, priorEventMode);
    }

    @Override
    public boolean isCreatingAnnotation() { return tool != null && tool.isCreatingAnnotation(); }

    @Override
    public void onAnnotPainterUpdated(int type, long which, CurvePainter painter) { }

    @Override
    public void onChangePointerIcon(PointerIcon pointerIcon) { }

    @Override
    public void onClose() { }

    @Override
    public void onConfigurationChanged(Configuration newConfig) { }

    /** The view has its document (again after the editor's organize pages screen): pages changed since it was opened are a change, as annotations are. */
    @Override
    public void onControlReady() {
        if (pdfViewCtrl.getDoc() != null && pdfViewCtrl.getDoc().isModified()) undoRedoManager.onChange();
    }

    @Override
    public void onCustomEvent(Object o) { }

    @Override
    public void onDestroy() { }

    @Override
    public void onDocumentDownloadEvent(PDFViewCtrl.DownloadState state, int pageNum, int pageDownloaded, int pageCount, String message) { }

    @Override
    public boolean onDoubleTap(MotionEvent e) { return false; }

    @Override
    public void onDoubleTapEnd(MotionEvent e) { }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) { return false; }

    @Override
    public void onDoubleTapZoomAnimationBegin() { }

    @Override
    public void onDoubleTapZoomAnimationEnd() { }

    @Override
    public boolean onDown(MotionEvent e) { return tool != null && tool.onDown(e); }

    @Override
    public void onDraw(Canvas canvas, Matrix tfm) { }

    @Override
    public boolean onDrawEdgeEffects(Canvas canvas, int width, int verticalOffset) { return false; }

    @Override
    public boolean onFlingStop() { return false; }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) { return false; }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) { return false; }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) { }

    @Override
    public boolean onLongPress(MotionEvent e) { return false; }

    @Override
    public boolean onMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return tool != null && tool.onMove(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onPageTurning(int oldPage, int curPage) { }

    @Override
    public void onPause() { }

    @Override
    public boolean onPointerDown(MotionEvent e) { return false; }

    @Override
    public void onPostSingleTapConfirmed() { }

    @Override
    public void onPullEdgeEffects(int whichEdge, float deltaDistance) { }

    @Override
    public void onReleaseEdgeEffects() { }

    @Override
    public void onRenderingFinished() { }

    @Override
    public void onResume() { }

    @Override
    public boolean onScale(float x, float y) { return false; }

    @Override
    public boolean onScaleBegin(float x, float y) { return false; }

    @Override
    public boolean onScaleEnd(float x, float y) { return false; }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) { }

    @Override
    public void onSetDoc() { }

    @Override
    public boolean onShowPress(MotionEvent e) { return false; }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return preToolManagerListener != null && preToolManagerListener.onSingleTapConfirmed(e);
    }
}
