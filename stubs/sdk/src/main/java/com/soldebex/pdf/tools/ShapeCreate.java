// Stand-in for the PDF SDK's tools layer (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// Drag-made annotations: a square, circle, line or arrow from where the drag starts to where it ends, the
// highlight, underline, strike-out or squiggly of the text the drag spans, or the eraser, which removes the
// ink annotations the drag passes over.
package com.soldebex.pdf.tools;

import android.view.MotionEvent;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFViewCtrl;

public class ShapeCreate extends Tool {
    private final ToolManager.ToolMode mode;
    private double[] start;

    public ShapeCreate(PDFViewCtrl ctrl, ToolManager.ToolMode mode) {
        super(ctrl);
        this.mode = mode;
    }

    @Override
    public ToolManager.ToolModeBase getToolMode() {
        return mode;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        start = pagePoint(e);
        if (start != null && mode == ToolManager.ToolMode.INK_ERASER) erase(e);
        return start != null;
    }

    @Override
    public boolean onMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (start == null) return false;
        if (mode == ToolManager.ToolMode.INK_ERASER) erase(e2);
        return true;
    }

    @Override
    public boolean onUp(MotionEvent e, PDFViewCtrl.PriorEventMode priorEventMode) {
        if (start == null) return false;
        int page = (int) start[0];
        double[] from = start;
        start = null;
        if (mode == ToolManager.ToolMode.INK_ERASER) return true;
        double[] to = mPdfViewCtrl.convScreenPtToPagePt(e.getX(), e.getY(), page);
        if (Math.abs(to[0] - from[1]) < 2 && Math.abs(to[1] - from[2]) < 2) return true;
        float[] red = {0.9f, 0.1f, 0.1f};
        Annot annot;
        switch (mode) {
            case RECT_CREATE:
            case OVAL_CREATE:
            case LINE_CREATE:
            case ARROW_CREATE:
                int type = mode == ToolManager.ToolMode.RECT_CREATE ? Annot.e_Square : mode == ToolManager.ToolMode.OVAL_CREATE ? Annot.e_Circle : Annot.e_Line;
                annot = Annot.createShape(mPdfViewCtrl.getDoc(), page, type, from[1], from[2], to[0], to[1], red, 2, mode == ToolManager.ToolMode.ARROW_CREATE, false);
                break;
            default:
                boolean highlight = mode == ToolManager.ToolMode.TEXT_HIGHLIGHT;
                int markup = highlight ? Annot.e_Highlight : mode == ToolManager.ToolMode.TEXT_UNDERLINE ? Annot.e_Underline
                    : mode == ToolManager.ToolMode.TEXT_SQUIGGLY ? Annot.e_Squiggly : Annot.e_StrikeOut;
                annot = Annot.createTextMarkup(mPdfViewCtrl.getDoc(), page, markup, from[1], from[2], to[0], to[1], highlight ? new float[]{1f, 1f, 0f} : red);
        }
        if (annot != null) annotAdded(annot, page);
        return true;
    }

    @Override
    public boolean isCreatingAnnotation() {
        return start != null;
    }

    private void erase(MotionEvent e) {
        double[] pt = pagePoint(e);
        if (pt == null) return;
        Annot hit = Annot.at(mPdfViewCtrl.getDoc(), (int) pt[0], pt[1], pt[2]);
        if (hit == null || hit.getType() != Annot.e_Ink) return;
        mAnnot = hit;
        mAnnotPageNum = (int) pt[0];
        deleteAnnot();
    }
}
