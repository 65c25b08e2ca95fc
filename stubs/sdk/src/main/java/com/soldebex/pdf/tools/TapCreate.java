// Stand-in for the PDF SDK's tools layer (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// Tap-made annotations: a tap on a page places text (asked for in a plain dialog), a note, or a check
// mark, cross or dot.
package com.soldebex.pdf.tools;

import android.view.MotionEvent;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import java.util.Arrays;

public class TapCreate extends Tool {
    private final ToolManager.ToolMode mode;

    public TapCreate(PDFViewCtrl ctrl, ToolManager.ToolMode mode) {
        super(ctrl);
        this.mode = mode;
    }

    @Override
    public ToolManager.ToolModeBase getToolMode() {
        return mode;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        double[] pt = pagePoint(e);
        if (pt == null) return false;
        int page = (int) pt[0];
        float x = (float) pt[1];
        float y = (float) pt[2];
        PDFDoc doc = mPdfViewCtrl.getDoc();
        float[] black = {0f, 0f, 0f};
        switch (mode) {
            case TEXT_CREATE:
                askText("", text -> {
                    if (!text.isEmpty()) annotAdded(Annot.createFreeText(doc, page, x, y, text, 12), page);
                });
                break;
            case TEXT_ANNOT_CREATE:
                askText("", text -> annotAdded(Annot.createNote(doc, page, x, y, text), page));
                break;
            case CHECKMARK:
                annotAdded(Annot.createInk(doc, page, Arrays.asList(new float[]{x - 7, y, x - 2, y - 6, x + 8, y + 7}), black, 2, 1), page);
                break;
            case CROSS:
                annotAdded(Annot.createInk(doc, page, Arrays.asList(new float[]{x - 6, y - 6, x + 6, y + 6}, new float[]{x - 6, y + 6, x + 6, y - 6}), black, 2, 1), page);
                break;
            default:
                annotAdded(Annot.createShape(doc, page, Annot.e_Circle, x - 3, y - 3, x + 3, y + 3, black, 1, false, true), page);
        }
        return true;
    }
}
