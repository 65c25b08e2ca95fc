package com.soldebex.pdf;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public class PDFViewCtrl extends ViewGroup {

    static boolean debugDrawEnabled;
    private static boolean sGlobalOption;
    private ExternalAnnotManager annotManager;
    private Set<Long> annotKeys = new HashSet<>();
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int contentWidth = 0;
    private int horizontalOffset = 0;
    private int verticalScrollOffset = 0;
    private SparseArray<RectF> pageRects2 = new SparseArray<>();
    private SparseArray<RectF> pageClipRects = new SparseArray<>();
    private boolean continuousMode = false;
    private SparseIntArray canvasOffsetsX = new SparseIntArray();
    private SparseIntArray canvasOffsetsY = new SparseIntArray();

    /**
     * Rectangle structs to avoid allocations
     */
    private android.graphics.Rect viewRect = new android.graphics.Rect();
    private android.graphics.Rect tileRect = new android.graphics.Rect();
    private android.graphics.Rect bufferRectC = new android.graphics.Rect();
    private android.graphics.Rect intersectRect = new android.graphics.Rect();
    private android.graphics.Rect bitmapRect = new android.graphics.Rect();
    private android.graphics.Rect bufferRectF = new android.graphics.Rect();
    private android.graphics.Rect bufferRectG = new android.graphics.Rect();

    private final ActionHandler actionHandler;
    private SparseArray<double[]> mPageSizes;
    private PagePresentationMode pagePresentationMode;
    private Paint bitmapPaint;
    private Paint bitmapPaintB;
    private Paint backgroundPaint;
    private Paint debugPaint;
    private TileLayout canvasLayout;
    private OverScroller flingScroller;
    private OverScroller auxScroller;
    private OverScroller zoomScroller;
    private Matrix drawMatrix;
    private RectF rectFA;
    private RectF rectFB;
    private PageLayout pageLayout;
    private RenderState renderState;
    private PageProgress pageProgress;

    /**
     * Handler to send notify about completed actions.
     */
    public static final class ActionHandler extends Handler {
        // Using WeakReference to avoid memory leak.
        private final WeakReference<PDFViewCtrl> ctrlRef;
        public ActionHandler(PDFViewCtrl pdfViewCtrl) {
            super();
            ctrlRef = new WeakReference<PDFViewCtrl>(pdfViewCtrl);
        }

        @Override
        public final void handleMessage(Message m) {
            PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            // Messages are dropped if the view has been collected or has no listener. Element 0 of
            // the Vector must be an Action.
            if (pdfViewCtrl != null && PDFViewCtrl.getActionListener(pdfViewCtrl) != null) {
                if (m.obj instanceof Vector<?>) {
                    Vector<?> args = (Vector<?>) m.obj;
                    Action action = (Action)args.elementAt(0);
                    PDFViewCtrl.getActionListener(pdfViewCtrl).onActionCompleted(action);
                }
            }
        }
    }

    /**
     * Handler to send notify about error report events.
     */
    public static final class ErrorReportHandler extends Handler {
        // Using WeakReference to avoid memory leak.
        private final WeakReference<PDFViewCtrl> ctrlRef;
        public ErrorReportHandler(PDFViewCtrl pdfViewCtrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(pdfViewCtrl);
        }

        @Override
        public final void handleMessage(Message m) {
            PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            if (pdfViewCtrl != null && PDFViewCtrl.getErrorReportListener(pdfViewCtrl) != null) {
                if (m.obj instanceof Vector<?>) {
                    Vector<?> args = (Vector<?>) m.obj;
                    String message = (String)args.elementAt(0);
                    PDFViewCtrl.getErrorReportListener(pdfViewCtrl).onErrorReportEvent(message);
                }
            }
        }
    }

    /**
     * Handler to deliver a delayed long press.
     */
    public static final class LongPressHandler extends Handler {
        // Using WeakReference to avoid memory leak.
        private final WeakReference<PDFViewCtrl> ctrlRef;
        public LongPressHandler(PDFViewCtrl pdfViewCtrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(pdfViewCtrl);
        }

        @Override
        public final void handleMessage(Message m) {
            PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            if (pdfViewCtrl != null) {
                pdfViewCtrl.onLongPress(PDFViewCtrl.getLongPressEvent(pdfViewCtrl));
                PDFViewCtrl.setLongPressHandled(pdfViewCtrl, true);
            }
        }
    }

    public static final class PageHandler extends Handler {
        // Using WeakReference to avoid memory leak.
        private final WeakReference<PDFViewCtrl> ctrlRef;

        // Notifies when rendering starts (what == 0) and when it finishes.
        public PageHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(Message m) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getRenderingListener(ctrl) != null) {
                // what == 0 means rendering started. Any other value is reported as finished.
                if (m.what == 0) {
                    PDFViewCtrl.getRenderingListener(ctrl).onRenderingStarted();
                    return;
                }
                PDFViewCtrl.getRenderingListener(ctrl).onRenderingFinished();
            }
        }
    }

    public static final class DocumentLoadHandler extends Handler {
    	// Using WeakReference to avoid memory leak.
        private final WeakReference<PDFViewCtrl> ctrlRef;
		public DocumentLoadHandler(PDFViewCtrl ctrl) {
			ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
		}
        @Override
        public final void handleMessage(Message m) {
        	PDFViewCtrl ctrl = ctrlRef.get();
        	if (ctrl != null) {
	            // The listeners are notified only when a size change is flagged, and scale lock is
	            // released first. The renderer is refreshed either way.
	            if (PDFViewCtrl.getDocumentLoadListeners(ctrl) != null && PDFViewCtrl.isSizeChanged(ctrl)) {
	                PDFViewCtrl.setScaleLocked(ctrl, false);
	                for (DocumentLoadListener listener : PDFViewCtrl.getDocumentLoadListeners(ctrl)) {
	                    listener.onDocumentLoaded();
	                }
	            }

	            PDFViewCtrl.getPageRenderer(ctrl).refresh();
        	}
        }
    }

    /**
     * Handler that runs a periodic task and reschedules itself.
     */
    public static final class TimerHandler extends Handler {
        // Using WeakReference to avoid memory leak.
        private final WeakReference<PDFViewCtrl> ctrlRef;
        public TimerHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(Message m) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                PDFViewCtrl.onTimerTick(ctrl);
                // The handler reschedules itself only while the view is alive, so the loop stops
                // once the view has been collected.
                sendEmptyMessageDelayed(0, PDFViewCtrl.getTimerInterval(ctrl));
            }
        }
    }

    private void updateTileRects(final int yMinus) {
        pageClipRects.clear();
        final int minSY = getScrollY() - yMinus;
        // The query band reaches five view heights above the current scroll position and six below
        // it. With a viewHeight of 1000 and a minSY of 2000, that covers y from -3000 to 8000.
        final int baseSY = minSY - viewHeight*5;
        final int maxSY = viewHeight*6 + minSY;
        // five values per page: page number, left, top, right, bottom
        final double[] pages = computePageRects(0.0,baseSY,contentWidth,maxSY);
        final int noPages = pages.length / 5;
        for (int ai = 0; ai < noPages; ai++) {
            final int f = ai*5;
            pageClipRects.put( (int)pages[f], new RectF( (float)pages[f+1], (float)pages[f+2], (float)pages[f+3], (float)pages[f+4] ) );
        }
        // Each cached rect is shifted by the current scroll, keeping its width and height, so
        // repeated calls add the scroll again every time.
        for (int ai = 0; ai < pageRects2.size(); ai++) {
            final RectF r = pageRects2.valueAt(ai);
            r.set(r.left + getScrollX(), r.top + getScrollY(), r.left + r.width() + getScrollX(), r.top + r.height() + getScrollY());
        }
    }

    public static void logWrapper(int msgSeverity, String text, int val) {
        try {
            PDFNetInternalTools.logMessage(
                    msgSeverity,
                    "WRAPPER - " + android.os.Process.myTid() + " - " + val + ": " + text,
                    "PDFViewCtrl.java",
                    val);
        } catch (Exception ex) {
            // Do nothing.
        }
    }

    private void drawFullResTiles(Canvas canvas, int canvasId) {
        try {
            final int scrX = getScrollX();
            final int scrY = getScrollY();
            viewRect.set(scrX, scrY, viewWidth + scrX, viewHeight + scrY);
            final double[] sets = mPageSizes.get(canvasId);
            if (sets == null || sets.length == 0) {
                return;
            }
            final int len = sets.length;

            boolean isVertical = isVerticalMode(pagePresentationMode);
            int curOffsetX = isVertical ? 0 : getScrollOffsetForCanvasId(canvasId);
            int curOffsetY = isVertical ? getScrollOffsetForCanvasId(canvasId) : 0;
            int sx = getScrollX();
            int sy = getScrollY();
            int xShift = 0;
            int yShift = 0;
            final int lastNumPage = PageLayout.getLastPage(pageLayout);
            if (continuousMode) {
                if (canvasId == lastNumPage) {
                    if (isVertical) {
                        xShift = PageLayout.getOffsetX(pageLayout);
                    } else {
                        yShift = PageLayout.getCachedLayoutId(pageLayout);
                    }
                } else if (canvasId < lastNumPage) {
                    if (!isVertical) {
                        yShift = Math.max(0, getPageFromPoints(sets) - viewHeight);
                    } else {
                        xShift = Math.max(0, getPageFromRects(sets) - viewWidth);
                    }
                }
                // The cached per-canvas offsets apply only to canvases other than the last one.
                // The last canvas always uses the shift taken from pageLayout.
                if (canvasId != lastNumPage) {
                    // Integer.MIN_VALUE marks "no cached offset" for this canvas, so a real cached
                    // value of 0 still overrides the shift computed above.
                    int cachedOffsetX = canvasOffsetsX.get(canvasId, Integer.MIN_VALUE);
                    int cachedOffsetY = canvasOffsetsY.get(canvasId, Integer.MIN_VALUE);
                    if (isVertical) {
                        if (cachedOffsetX != Integer.MIN_VALUE) {
                            xShift = cachedOffsetX;
                        }
                    } else if (cachedOffsetY != Integer.MIN_VALUE) {
                        yShift = cachedOffsetY;
                    }
                }
            } else {
                // In non-continuous mode only the last canvas is shifted, and only while flinging,
                // while the layout is dirty, or while the cover is shown. Otherwise both shifts
                // stay 0.
                if ((PageLayout.getIsFlinging(pageLayout) || PageLayout.getIsLayoutDirty(pageLayout) || PageLayout.getIsCoverShown(pageLayout)) && canvasId == lastNumPage) {
                    xShift = PageLayout.getOffsetX(pageLayout);
                    yShift = PageLayout.getCachedLayoutId(pageLayout);
                }
            }

            if (isVertical) {
                bufferRectF.set(sx, curOffsetY, viewWidth + sx, viewHeight + curOffsetY);
            } else {
                bufferRectF.set(curOffsetX, sy, viewWidth + curOffsetX, viewHeight + sy);
            }
        	for (int i = 0; i < len; i += 5) {
                final int page = (int) sets[i];
        		// Left and top are rounded by adding 0.5 before truncation, but right and bottom
        		// are only truncated, so a tile can lose up to one pixel at its far edges.
        		tileRect.set((int)(sets[i + 1] + 0.5) + bufferRectF.left - xShift, (int)(sets[i + 2] + 0.5) + bufferRectF.top - yShift, (int)(sets[i + 3]) + bufferRectF.left - xShift, (int)(sets[i + 4]) + bufferRectF.top - yShift);
        		bufferRectC.set(tileRect);
                // Rect.intersect changes tileRect to the overlap, which is why bufferRectC keeps
                // the unclipped tile. intersectRect is then the visible part in tile-local
                // coordinates.
                if (tileRect.intersect(viewRect)) {
                    intersectRect.set(tileRect.left - bufferRectC.left, tileRect.top - bufferRectC.top, tileRect.right - bufferRectC.left, tileRect.bottom - bufferRectC.top);
                    for (final PageItem item : canvasLayout.getItems(page, 0)) {
                        bitmapRect.set(item.left,item.top,item.left + item.width, item.top + item.height);
                        if (bitmapRect.intersect(intersectRect)) {
                            drawTileItem(canvas, item, 0, 0);
                        }
                    }
                    for (final PageItem item : canvasLayout.getItems(page, 1)) {
                        bitmapRect.set(item.left, item.top, item.left + item.width, item.top + item.height);
                        // Items whose id is in annotKeys are skipped on the second layer, so
                        // annotations tracked there are not drawn from these tiles.
                        if (bitmapRect.intersect(intersectRect) && !annotKeys.contains(item.id)) {
                            drawTileItem(canvas, item, 0, 0);
                        }
                    }
                }
            }

            // Fill in the uncovered margin
        	if (!continuousMode && ((xShift > 0 || yShift > 0))) {
                if (isVertical) {
                    bufferRectG.set(0, curOffsetY - yShift, viewWidth, curOffsetY);
                } else {
                    bufferRectG.set(curOffsetX - xShift, 0, curOffsetX, viewHeight);
                }
                canvas.drawRect(bufferRectG, backgroundPaint);
    		}
        } catch (Exception e) {
            Log.e("PDFNet", "drawFullResTileForCanvas error for canvas " + canvasId + ": " + e.toString());
        }
    }

    private void drawTiles(Canvas canvas, final int scrX, final int scrY, final int rectX, final int rectY,
                           boolean drawProgress) {
        final double[] pages = computePageRects(rectX, rectY,
                rectX+viewWidth, viewHeight+rectY);

        if (pages != null) {
            int pageCount = pages.length / 5;
            boolean isProgressDrawn = false;

            int deltaX = 0;
            int deltaY = 0;
            // The end offset is added only when isAtEnd() holds. In continuous mode it is first
            // refreshed from the current canvas id, so the stored offset follows the canvas.
            if (isAtEnd()) {
                if (isVerticalMode(pagePresentationMode)) {
                    if (continuousMode) {
                        verticalScrollOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                    }
                    deltaY = verticalScrollOffset;
                } else {
                    if (continuousMode) {
                        horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                    }
                    deltaX = horizontalOffset;
                }
            }

            for (int n = 0; n < pageCount; n++) {
                final int i = n * 5;
                final int page = (int)pages[i];

                if (drawProgress) {
                    final RectF padding = new RectF();
                    final Bitmap bitmap = renderPageBitmap(page, padding);
                    if (bitmap != null) {
                        final float W = bitmap.getWidth();
                        final float H = bitmap.getHeight();

                        final float left = (float) pages[i + 1];
                        final float top = (float) pages[i + 2];
                        final float right = (float) pages[i + 3];
                        final float bottom = (float) pages[i + 4];

                        final float widthDst = right - left;
                        final float heightDst = bottom - top;
                        canvas.save();

                        try {
                            canvas.clipRect(left + deltaX, top + deltaY, right + deltaX, bottom + deltaY, Region.Op.INTERSECT);
                            // This is the destination size per source pixel, with the bitmap
                            // padding included. The padding is scaled by it to find where the full
                            // padded bitmap lands. For example, with widthDst 100, W 90 and 5 px
                            // padding on each side, the scale is 1.0, so the image spans left-5 to
                            // right+5.
                            final float paddingHalfWidth = (widthDst / (W + padding.left + padding.right));
                            final float adjustedLeft = left - (padding.left * paddingHalfWidth);
                            final float adjustedRight = right + (padding.right * paddingHalfWidth);
                            final float paddingHalfHeight = (heightDst / (H + padding.top + padding.bottom));
                            final float adjustedTop = top - (padding.top * paddingHalfHeight);
                            final float adjustedBottom = bottom + (padding.bottom * paddingHalfHeight);
                            final float adjustedWidth = adjustedRight - adjustedLeft;
                            final float adjustedHeight = adjustedBottom - adjustedTop;

                            // The destination is clamped to the visible viewport, and the source
                            // rect in rectFA is the matching fraction of the bitmap. This way only
                            // the on-screen part is mapped, and the crop fractions stay between 0
                            // and 1.
                            final float safeLeft = Math.max(scrX, adjustedLeft);
                            final float safeTop = Math.max(scrY, adjustedTop);
                            final float safeRight = Math.min(scrX + viewWidth, adjustedRight);
                            final float safeBottom = Math.min(viewHeight + scrY, adjustedBottom);
                            rectFA.set((safeLeft - adjustedLeft) / adjustedWidth * W, (safeTop - adjustedTop) / adjustedHeight * H, (safeRight - adjustedLeft) / adjustedWidth * W, (safeBottom - adjustedTop) / adjustedHeight * H);
                            rectFB.set(safeLeft + deltaX, safeTop + deltaY, safeRight + deltaX, safeBottom + deltaY);

                            drawMatrix.setRectToRect(rectFA, rectFB, Matrix.ScaleToFit.CENTER);
                            // Filtering is turned on only for this scaled draw and then turned off
                            // again, because bitmapPaint is shared with the tile and placeholder
                            // draws.
                            bitmapPaint.setFilterBitmap(true);
                            canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);
                            // reset paint filter bitmap
                            bitmapPaint.setFilterBitmap(false);
                            if (debugDrawEnabled) {
                                canvas.drawRect(rectFB, debugPaint);
                            }
                        } finally {
                            canvas.restore();
                        }
                        // Once a page has its bitmap drawn, the placeholder rectangle and the
                        // progress tracking below are skipped for that page.
                        continue;
                    }
                }

                final float left = (float) pages[i + 1] + deltaX;
                final float top = (float) pages[i + 2] + deltaY;
                final float right = (float) pages[i + 3] + deltaX;
                final float bottom = deltaY + (float) pages[i + 4];

                canvas.drawRect(left, top, right, bottom, bitmapPaint);

                // Only a page drawn as a placeholder can carry the progress indicator. If none
                // matches, the indicator is hidden after the loop.
                if (page == pageProgress.pageNum) {
                    PageProgress.setProgressPageVisible(pageProgress, true);
                    PageProgress.setProgressRect(pageProgress, left, top, right, bottom);
                    isProgressDrawn = true;
                }
            }

            if (!isProgressDrawn) {
                PageProgress.setProgressPageVisible(pageProgress, false);
            }
        }
    }

    private void drawTileItem(final Canvas canvas, final PageItem item, final int ox, final int oy) {
        // This reads the shared bitmapRect as already intersected by the caller, so it must be
        // called right after bitmapRect.intersect succeeds.
        final android.graphics.Rect rtItem = bitmapRect;
        final int srcLeft = rtItem.left - item.left;
        final int srcTop = rtItem.top - item.top;
        clipRect2.set(srcLeft, srcTop, rtItem.width() + srcLeft, rtItem.height() + srcTop);
        int ofx = bufferRectC.left + rtItem.left + ox;
        int ofy = bufferRectC.top + rtItem.top + oy;
        // Only type-1 items carry their own offset on top of the tile position.
        if (item.type == 1) {
            ofx += item.offsetX;
            ofy += item.offsetY;
        }
        mDirtyRect.set(ofx, ofy, ofx + rtItem.width(), ofy + rtItem.height());

        Paint paint = bitmapPaint;
        boolean tiledDrawn = false;
        if (item.type == 1) {
            if (item.useAltPaint) {
                paint = bitmapPaintB;
            }
            // an item without a bitmap is drawn straight from its drawable
            if (item.bitmap == null) {
                double newZoom = getZoom();
                int newofx = bufferRectC.left + item.left + ox;
                int newofy = bufferRectC.top + item.top + oy;
                mDirtyRect.set(newofx, newofy, newofx + item.width, newofy + item.height);
                canvas.save();
                try {
                    canvas.clipRect(mDirtyRect);
                    item.drawable.draw(canvas, newofx, newofy, newZoom, newZoom, newZoom, newZoom);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    canvas.restore();
                }
                tiledDrawn = true;
            }
        }

        if (!tiledDrawn) {
            // When tiledDrawn is false, item.bitmap is expected to be non-null. A type-0 item with
            // a null bitmap would reach this draw.
            canvas.drawBitmap(item.bitmap, clipRect2, mDirtyRect, paint);
        }

        if (debugDrawEnabled) {
            if (item.type == 0) {
                final String itemString = String.valueOf(item.id) + "-t";
                canvas.drawText(itemString, mDirtyRect.left, mDirtyRect.bottom, backgroundPaint2);
                canvas.drawRect(mDirtyRect, mHighlightPaint);
                canvas.drawLine(mDirtyRect.left, mDirtyRect.top, mDirtyRect.right, mDirtyRect.bottom, highlightPaint);
                canvas.drawRect(mDirtyRect, highlightPaint);
                return;
            }
            if (item.type == 1) {
                Paint paint2 = tiledDrawn ? gridPaint : borderPaint;
                canvas.drawRect(mDirtyRect, paint2);
            }
        }
    }

    private void openDocumentWithPassword(final PDFDoc doc, String pass) throws PDFNetException {
        // A null password is treated the same as an empty one.
        if(pass == null) pass = "";
        if(!doc.initStdSecurityHandler(pass)) {
            throw new PDFNetException("", 0, "PDFViewCtrl", "openPDFUri", "Incorrect password");
        }

        // A document with zero pages is rejected before setDoc, so the view never holds an empty
        // document.
        if (doc.getPageCount() <= 0) {
            throw new PDFNetException("", 0, "PDFViewCtrl", "openPDFUri", "Trying to open PDF with no pages.");
        }
        setDoc(doc);
    }

    private void setDocHelper(PDFDoc doc, boolean skipNativeSetup) throws PDFNetException {
        // Rendering is cancelled before the cache is cleared, and clearing happens under drawLock
        // so a concurrent draw never sees half-reset tiles.
        cancelRendering();

        drawLock.lock();
        try {
            canvasLayout.clear();
            tileCache.reset();
        } finally { drawLock.unlock(); }

        if (skipNativeSetup) {
            mDoc = doc;
        } else {
            try {
                SetDoc(nativeHandle, doc.__GetHandle());
                mDoc = doc;
            } catch (Exception e) {
                mDoc = null;
                invalidate();
                throw new PDFNetException("", 0, "PDFViewCtrl.java", "setDocHelper", e.getMessage());
            }
        }

         if (mDoc == null) {
             throw new PDFNetException("", 0, "PDFViewCtrl.java", "setDocHelper", "PDFDoc is null");
         }

        closeTool();
        if (this.toolManager != null) {
        	toolManagerNotified = true;
            this.toolManager.onControlReady();
        }

        isProgressShown = true;
        layoutPending = true;
        isThumbsLoaded = true;
        requestLayout();
    }

    private void applyPageViewMode(PageViewMode viewMode, boolean approximatePageNumber) {
        //Return if the new value doesn't differ from the current one
        if (getPageViewMode() == viewMode && !approximatePageNumber) {
            return;
        }

		// A fling in progress is stopped first. While zooming, the scroll is realigned to the
		// native scroll position, after removing the end offset when it applies.
		if (!flingScroller.isFinished()) {
        	flingScroller.forceFinished(true);
        	if (isZooming) {
            	if (mDoc != null) {
                    int sx = getScrollX();
                    int sy = getScrollY();

                    if (isVerticalMode(pagePresentationMode)) {
                        if (continuousMode) {
                            verticalScrollOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                        }
                        if (sy >= verticalScrollOffset && isAtEnd()) {
                            sy -= verticalScrollOffset;
                        }
                    } else {
                        if (continuousMode) {
                            horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                        }
                        if (sx >= horizontalOffset && isAtEnd()) {
                            sx -= horizontalOffset;
                        }
                    }

                    int deltaX = sx - getHScrollPosition();
                    int deltaY = sy - getVScrollPosition();
                    if (deltaX != 0 || deltaY != 0) {
                        scrollBy(deltaX, deltaY);
                    }
        		}
        	}
        }

        //Apply the new value
        SetPageViewMode(nativeHandle, viewMode.getValue());
        mPageViewMode = viewMode;

        requestLayout();
        if (mDoc != null && zoomLimitMode == ZoomLimitMode.RELATIVE) {
            double currentZoom = getZoom();
            double minzoom;
            double maxzoom;

            // This also stores the reference zoom into prior_zoom and the clamped value into
            // lastPageScaled as side effects.
            double clampedRefZoom = lastPageScaled = clampZoom(prior_zoom = getRefZoomForMode());

            if (continuousMode) {
                minzoom = minZoom2 * mRefZoom;
                maxzoom = maxZoom2 * mRefZoomScale;
            } else {
                minzoom = minZoom2 * prior_zoom;
                maxzoom = clampedRefZoom * maxZoom2;
            }

            // An out-of-range zoom is corrected through setZoom. Otherwise the layout is rebuilt
            // and the scroll is re-synced to the native position.
            if (currentZoom < minzoom) {
                setZoom(minzoom);
            } else if (currentZoom > maxzoom) {
                setZoom(maxzoom);
            } else {
                resetLayout();
                scrollTo(getHScrollPosition(), getVScrollPosition());
            }
        } else {
            resetLayout();
            scrollTo(getHScrollPosition(), getVScrollPosition());
	    }
    }

    public static void scrollToSuper(PDFViewCtrl ctrl, int x, int y) {
        ctrl.superScrollTo(x, y);
    }

    public static void downloaderFinished(PDFViewCtrl ctrl, long downloaderHandle) {
        try {
            DownloaderFinishedDownload(ctrl.nativeHandle, downloaderHandle);
        } catch (Exception e) {
            // Ignore.
        }
    }

    public static void setDocument(PDFViewCtrl ctrl, PDFDoc doc, boolean ignored) throws PDFNetException {
        ctrl.setDocHelper(doc, false);
    }

    private boolean setZoomAtPoint(float x, float y, double zoom) {
        setZoomPivot(x, y);
        pendingRenders.clear();
        // The pivot is set and pending renders are dropped before the native zoom, so old-zoom
        // renders are not applied. The layout and scroll are then re-synced to the native state.
        double nativeZoom = adjustZoom(zoom);
        boolean result = SetZoom(nativeHandle, (int) pivotScreenX, (int) pivotScreenY, nativeZoom, false);
        resetLayout();
        scrollTo(getHScrollPosition(), getVScrollPosition());
        return result;
    }
}
