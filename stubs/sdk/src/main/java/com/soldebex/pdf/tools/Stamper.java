// Stand-in for the PDF SDK's tools layer (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// The stamp tool: puts an image stamp on the page where the user taps.
package com.soldebex.pdf.tools;

import android.graphics.PointF;
import android.net.Uri;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Rect;

public class Stamper extends Tool {
    protected PointF mTargetPoint;

    public Stamper(PDFViewCtrl ctrl) {
        super(ctrl);
    }

    @Override
    public ToolManager.ToolModeBase getToolMode() {
        return ToolManager.ToolMode.STAMPER;
    }

    protected void clearTargetPoint() {
        mTargetPoint = null;
    }

    /** Stamps the chosen stamp; the stock stamp picker is not in the stand-in. */
    protected void addStamp() {
    }

    /**
     * Stamps the image at [uri] centred on the tapped point (or on the current page), turned by
     * [rotation] degrees; the new annotation becomes mAnnot.
     */
    protected void createImageStamp(Uri uri, int rotation, String filePath) {
        PDFDoc doc = mPdfViewCtrl.getDoc();
        int page;
        double x;
        double y;
        if (mTargetPoint != null && mPdfViewCtrl.getPageNumberFromScreenPt(mTargetPoint.x, mTargetPoint.y) > 0) {
            page = mPdfViewCtrl.getPageNumberFromScreenPt(mTargetPoint.x, mTargetPoint.y);
            double[] pt = mPdfViewCtrl.convScreenPtToPagePt(mTargetPoint.x, mTargetPoint.y, page);
            x = pt[0];
            y = pt[1];
        } else {
            page = mPdfViewCtrl.getCurrentPage();
            Rect box = doc.getPage(page).getCropBox();
            x = (box.x1 + box.x2) / 2;
            y = (box.y1 + box.y2) / 2;
        }
        mAnnot = Annot.stampImage(doc, page, x, y, rotation, uri.getPath());
        mAnnotPageNum = page;
        mPdfViewCtrl.update(mAnnot, page);
        ToolManager manager = toolManager();
        if (manager != null) manager.raiseAnnotationsAddedEvent(java.util.Collections.singletonMap(mAnnot, page));
    }
}
