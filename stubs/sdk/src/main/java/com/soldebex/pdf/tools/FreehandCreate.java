// Stand-in for the PDF SDK's tools layer (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// Drawing by hand: each stroke dragged on a page becomes an ink annotation there when the finger lifts
// (pen, or the free highlighter: a wide, half-transparent yellow stroke).
package com.soldebex.pdf.tools;

import android.view.MotionEvent;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFViewCtrl;
import java.util.Collections;

public class FreehandCreate extends Tool {
    private final ToolManager.ToolMode mode;
    private int page;
    private float[] stroke;
    private int length;

    public FreehandCreate(PDFViewCtrl ctrl, ToolManager.ToolMode mode) {
        super(ctrl);
        this.mode = mode;
    }

    @Override
    public ToolManager.ToolModeBase getToolMode() {
        return mode;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        double[] pt = pagePoint(e);
        stroke = null;
        if (pt == null) return false;
        page = (int) pt[0];
        stroke = new float[64];
        length = 0;
        addPoint(e);
        return true;
    }

    @Override
    public boolean onMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (stroke == null) return false;
        addPoint(e2);
        return true;
    }

    @Override
    public boolean onUp(MotionEvent e, PDFViewCtrl.PriorEventMode priorEventMode) {
        if (stroke == null) return false;
        addPoint(e);
        float[] points = java.util.Arrays.copyOf(stroke, length);
        stroke = null;
        if (points.length < 4) return true;
        boolean highlighter = mode == ToolManager.ToolMode.FREE_HIGHLIGHTER;
        Annot annot = Annot.createInk(mPdfViewCtrl.getDoc(), page, Collections.singletonList(points),
            highlighter ? new float[]{1f, 1f, 0f} : new float[]{0.9f, 0.1f, 0.1f}, highlighter ? 12 : 2, highlighter ? 0.5f : 1f);
        annotAdded(annot, page);
        return true;
    }

    @Override
    public boolean isCreatingAnnotation() {
        return stroke != null;
    }

    private void addPoint(MotionEvent e) {
        double[] pt = mPdfViewCtrl.convScreenPtToPagePt(e.getX(), e.getY(), page);
        if (length + 2 > stroke.length) stroke = java.util.Arrays.copyOf(stroke, stroke.length * 2);
        stroke[length++] = (float) pt[0];
        stroke[length++] = (float) pt[1];
    }
}
