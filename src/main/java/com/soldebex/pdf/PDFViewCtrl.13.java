package com.soldebex.pdf;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.ViewGroup;
import com.soldebex.common.PDFNetException;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A view that displays PDF documents.
 */
@SuppressWarnings("unused")
public class PDFViewCtrl extends ViewGroup {

    private static boolean debugEnabled;

    private ToolManager toolManager;

    private int hScrollPosition;
    private int vScrollPosition;

    private Set<Long> annotKeys = new HashSet<>();

    private int viewWidth = 0;
    private int horizontalOffset = 0;
    private int verticalScrollOffset = 0;
    private RectF visibleRect = new RectF();
    private RectF clipRect = new RectF();
    private SparseArray<RectF> pageRects = new SparseArray<>();
    private SparseArray<RectF> pageClipRects = new SparseArray<>();
    private boolean zoomEnabled = true;
    private boolean continuousMode = false;
    private boolean annotationLayerEnabled = false;
    private boolean zoomingInAddingAnnotationEnabled = true;
    private final RenderingFinishedHandler renderingHandler;
    private final ActionHandler actionHandler;
    private boolean animating;
    private double minZoom;
    private double maxZoom;
    private ZoomLimitMode zoomLimitMode;
    private PageViewMode mPageRefViewMode;
    private PagePresentationMode pagePresentationMode;
    private List<Integer> pendingPages;
    private AnnotTileStore tileCache;
    private DocumentRenderer renderHandler;
    private long nativeHandle;

    public static final class ActionHandler extends Handler {

        /**
         * Every handler holds the view through a weak reference so that queued or delayed messages
         * do not keep a detached view alive; each one checks for null first.
         */
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public ActionHandler(PDFViewCtrl pdfViewCtrl) {
            ctrlRef = new WeakReference<>(pdfViewCtrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            // Only the first element of a Vector payload is used and must be an Action; any other
            // payload type is ignored.
            if (pdfViewCtrl != null && PDFViewCtrl.actionCompletedListenerOf(pdfViewCtrl) != null) {
                if (msg.obj instanceof Vector) {
                    Vector tmp = (Vector) msg.obj;
                    Action act = (Action) tmp.elementAt(0);
                    PDFViewCtrl.actionCompletedListenerOf(pdfViewCtrl).onActionCompleted(act);
                }
            }
        }
    }

    public static final class SingleTapHandler extends Handler {

        private final WeakReference<PDFViewCtrl> ctrlRef;

        public SingleTapHandler(PDFViewCtrl pdfViewCtrl) {
            ctrlRef = new WeakReference<>(pdfViewCtrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            if (pdfViewCtrl != null && PDFViewCtrl.toolManagerOf(pdfViewCtrl) != null) {
                PDFViewCtrl.toolManagerOf(pdfViewCtrl).onPostSingleTapConfirmed();
            }
        }
    }

    public static final class RenderHandler extends Handler {

        private final WeakReference<PDFViewCtrl> ctrlRef;

        public RenderHandler(PDFViewCtrl pdfViewCtrl) {
            ctrlRef = new WeakReference<>(pdfViewCtrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            if (pdfViewCtrl != null) {
                pdfViewCtrl.requestRendering();
            }
        }
    }

    public static final class DocumentLoadHandler extends Handler {

        private final WeakReference<PDFViewCtrl> ctrlRef;

        public DocumentLoadHandler(PDFViewCtrl pdfViewCtrl) {
            ctrlRef = new WeakReference<>(pdfViewCtrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            if (pdfViewCtrl != null) {
                if (PDFViewCtrl.documentLoadListenersOf(pdfViewCtrl) != null
                        && PDFViewCtrl.isDocumentLoadPending(pdfViewCtrl)) {
                    // The pending flag is cleared before listeners run, so a second message for
                    // the same load does not notify them twice.
                    PDFViewCtrl.setDocumentLoadPending(pdfViewCtrl, false);
                    // notify listeners
                    for (DocumentLoadListener listener
                            : (CopyOnWriteArrayList<DocumentLoadListener>) PDFViewCtrl.documentLoadListenersOf(pdfViewCtrl)) {
                        listener.onDocumentLoaded();
                    }
                }

                // The page renderer is refreshed on every message, even when no load was pending
                // or no listener list exists.
                PDFViewCtrl.getPageRenderer(pdfViewCtrl).refresh();
            }
        }
    }

    public static final class RenderingFinishedHandler extends Handler {

        private final WeakReference<PDFViewCtrl> ctrlRef;

        public RenderingFinishedHandler(PDFViewCtrl pdfViewCtrl) {
            ctrlRef = new WeakReference<>(pdfViewCtrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            if (pdfViewCtrl != null) {
                pdfViewCtrl.requestRendering();
                // Rendering is requested for every message, but the tool manager hears of finished
                // rendering only when what is 1; other codes just trigger a redraw.
                if (msg.what == 1 && PDFViewCtrl.toolManagerOf(pdfViewCtrl) != null) {
                    PDFViewCtrl.toolManagerOf(pdfViewCtrl).onRenderingFinished();
                }
            }
        }
    }

    public static final class PeriodicUpdateHandler extends Handler {

        private final WeakReference<PDFViewCtrl> ctrlRef;

        public PeriodicUpdateHandler(PDFViewCtrl pdfViewCtrl) {
            ctrlRef = new WeakReference<>(pdfViewCtrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            if (pdfViewCtrl != null) {
                PDFViewCtrl.renderProgressively(pdfViewCtrl);
                // Re-arms itself after every tick, so progressive rendering repeats at
                // progressiveRenderingInterval until the view is collected; a cleared weak
                // reference ends the loop because no further message is sent.
                this.sendEmptyMessageDelayed(0, PDFViewCtrl.progressiveRenderingInterval(pdfViewCtrl));
            }
        }
    }

    /**
     * This enum defines the different zoom limit modes for setting the useful range of zoom values.
     * <ul>
     * <li><b>ABSOLUTE</b>: The limits are treated as absolute zoom values.</li>
     * <li><b>RELATIVE</b>: The limits are relative to a reference zoom value.</li>
     * <li><b>NONE</b>: Disables zoom limiting.</li>
     * </ul>
     *
     * @see PDFViewCtrl#setZoomLimits(ZoomLimitMode, double, double)
     */
    public enum ZoomLimitMode {

        /**
         * Constant for setting an absolute zoom limit.
         */
        ABSOLUTE(1),
        /**
         * Constant for setting a relative zoom limit.
         */
        RELATIVE(2),
        /**
         * Constant for disabling the limit completely.
         */
        NONE(3);
        private final int value;

        private ZoomLimitMode(int _v) {
            this.value = _v;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * This enum defines page view modes.
     * <ul>
     * <li><b>FIT_PAGE</b>: Fit the page.</li>
     * <li><b>FIT_WIDTH</b>: Fit the page width.</li>
     * <li><b>FIT_HEIGHT</b>: Fit the page height.</li>
     * <li><b>ZOOM</b>: Use an explicit zoom value.</li>
     * <li><b>NOT_DEFINED</b>: No view mode defined.</li>
     * </ul>
     */
    public enum PageViewMode {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        NOT_DEFINED(-1);

        /**
         * Maps each numeric value back to its constant; valueOf returns null for a value with no
         * constant.
         */
        private static SparseArray<PageViewMode> valueMap = new SparseArray<>(5);
        private final int value;

        static {
            for (PageViewMode mode : PageViewMode.values()) {
                valueMap.put(mode.value, mode);
            }
        }

        private PageViewMode(int _v) {
            this.value = _v;
        }

        public static PageViewMode valueOf(int value) {
            return valueMap.get(value);
        }

        public final int getValue() {
            return value;
        }
    }

    public boolean setZoom(int x, int y, double desiredZoom, boolean alwaysHonorSize, boolean animated) {
        if (!animated) {
            return setZoom(x, y, desiredZoom, alwaysHonorSize);
        }

        // Rendering stays paused while the animation snapshot is taken and the zoom is applied, so
        // tiles are not redrawn at the new scale mid-capture.
        renderHandler.setRenderingPaused(true);

        // In continuous mode the scroll offset of the current canvas is read first, because the
        // captured tile rects and the shift below are measured against it.
        if (continuousMode) {
            if (isVerticalMode(pagePresentationMode)) {
                verticalScrollOffset = getScrollOffsetForCanvasId(getCurCanvasId());
            } else {
                horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
            }
        }

        // The order matters: tile rects and the snapshot are taken at the old zoom, the pivot
        // marks the touch point, and only then is the zoom changed.
        captureTileRects(verticalScrollOffset);
        updatePivot(x, y);
        takeSnapshot(x, y);

        // If the zoom does not change, rendering is left paused and no animation starts; the
        // caller sees false.
        boolean zoomChanged = setZoom(x, y, desiredZoom, alwaysHonorSize);
        if (zoomChanged) {
            scrollToRefPoint();

            updateTileRects(verticalScrollOffset);
            updateMatrices();

            // in non-continuous modes the target rects are shifted by the current scroll offsets
            if (!isContinuousPagePresentationMode(pagePresentationMode)) {
                // clipRect and every page clip rect get the same offset, so the whole set stays
                // aligned with the visible rect passed to the renderer.
                clipRect.left += horizontalOffset;
                clipRect.right += horizontalOffset;
                clipRect.top += verticalScrollOffset;
                clipRect.bottom += verticalScrollOffset;

                for (int i = 0; i < pageClipRects.size(); i++) {
                    RectF rect = pageClipRects.valueAt(i);
                    rect.left += horizontalOffset;
                    rect.right += horizontalOffset;
                    rect.top += verticalScrollOffset;
                    rect.bottom += verticalScrollOffset;
                }
            }

            if (toolManager != null) {
                toolManager.onDoubleTapZoomAnimationBegin();
            }

            renderHandler.updateVisibleRects(visibleRect, clipRect, pageRects, pageClipRects);
            // Set last, once the renderer has the final target rects.
            animating = true;
        }

        return zoomChanged;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setZoomLimits(ZoomLimitMode zoomLimitMode, double minZoom, double maxZoom) {
        this.zoomLimitMode = zoomLimitMode;
        // Setting new limits drops the remembered reference view mode.
        mPageRefViewMode = PageViewMode.NOT_DEFINED;
        // Limits are normalised in order: a negative minimum becomes 0, then a maximum below the
        // minimum is raised to it. For example (-1, -2) becomes (0, 0).
        if (minZoom < 0.0) {
            minZoom = 0.0;
        }
        if (minZoom > maxZoom) {
            maxZoom = minZoom;
        }
        // In relative mode the range must contain 1.0, the reference zoom itself. For example (2,
        // 3) becomes (1, 3) and (0.2, 0.5) becomes (0.2, 1).
        if (zoomLimitMode == ZoomLimitMode.RELATIVE) {
            if (minZoom > 1.0) {
                minZoom = 1.0;
            }
            if (maxZoom < 1.0) {
                maxZoom = 1.0;
            }
        }
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }

    public void setZoomingInAddingAnnotationEnabled(boolean zoomingInAddingAnnotationEnabled) {
        this.zoomingInAddingAnnotationEnabled = zoomingInAddingAnnotationEnabled;
    }

    /**
     * Configures thumbnail generation for this view.
     */
    public void setupThumbnails(boolean transparent, boolean renderAnnotation,
                                boolean renderImages, int dpi, long pageStart, double pageEnd) {
        // Rendering is cancelled and tiles cleared before thumbnail settings change, so no tile
        // from the old settings survives; message 0 then redraws without telling the tool manager.
        cancelRendering();
        tileCache.clear();
        SetupThumbnails(nativeHandle, transparent, renderAnnotation, renderImages, dpi, pageStart, pageEnd);
        this.renderingHandler.sendEmptyMessage(0);
    }

    /**
     * Makes an annotation visible which is currently hidden.
     *
     * @param annot the {@link Annot} object
     */
    public void showAnnotation(Annot annot) {
        // With the annotation layer on, hiding is tracked by handle in annotKeys, so showing only
        // removes the key and redraws; otherwise the native viewer is told.
        if (annotationLayerEnabled) {
            annotKeys.remove(annot.__GetHandle());
            invalidate();
        } else {
            ShowAnnotation(nativeHandle, annot.nativePtr);
        }
    }

    /**
     * Shows the specified rectangle on the specified page.
     *
     * @param page the page number
     * @param rect the {@link Rect} to show
     *
     * @return the result of showing the rectangle
     */
    public boolean showRect(int page, Rect rect) {
        // The current page is set before ShowRect, and the layout is reset afterwards, so the
        // scroll positions read next reflect the new view.
        setCurrentPage(page);
        boolean result = ShowRect(nativeHandle, page, rect.nativePtr);
        this.resetLayout();
        scrollTo(getHScrollPosition(), getVScrollPosition());
        return result;
    }

    public boolean smartZoom(int x, int y) {
        cancelRendering();
        boolean zoomed = false;
        try {
            // On an exception the method still requests rendering and returns false, since zoomed
            // is only set when SmartZoom returns.
            zoomed = SmartZoom(nativeHandle, x, y);
            if (zoomed) {
                // After a successful zoom the layout is rebuilt and the view scrolled to the new
                // positions instead of just rendering again.
                resetLayout();
                scrollTo(getHScrollPosition(), getVScrollPosition());
                return zoomed;
            }
            requestRendering();
            return zoomed;
        } catch (Exception ex) {
            requestRendering();
            return zoomed;
        }
    }

    public boolean smartZoom(int x, int y, boolean animated) {
        if (!animated) {
            return smartZoom(x, y);
        }

        renderHandler.setRenderingPaused(true);

        if (isVerticalMode(pagePresentationMode)) {
            if (continuousMode) {
                verticalScrollOffset = getScrollOffsetForCanvasId(getCurCanvasId());
            }
        } else if (continuousMode) {
            horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
        }

        captureTileRects(verticalScrollOffset);
        updatePivot(x, y);
        takeSnapshot(x, y);
        // Pending pages are dropped before the smart zoom, unlike the plain animated setZoom.
        pendingPages.clear();

        boolean zoomChanged = smartZoom(x, y);
        if (zoomChanged) {
            scrollToRefPoint();

            updateTileRects(verticalScrollOffset);
            updateMatrices();

            // in non-continuous modes the target rects are shifted by the current scroll offsets
            if (!isContinuousPagePresentationMode(pagePresentationMode)) {
                clipRect.left += horizontalOffset;
                clipRect.right += horizontalOffset;
                clipRect.top += verticalScrollOffset;
                clipRect.bottom += verticalScrollOffset;

                for (int i = 0; i < pageClipRects.size(); i++) {
                    RectF rect = pageClipRects.valueAt(i);
                    rect.left += horizontalOffset;
                    rect.right += horizontalOffset;
                    rect.top += verticalScrollOffset;
                    rect.bottom += verticalScrollOffset;
                }
            }

            if (toolManager != null) {
                toolManager.onDoubleTapZoomAnimationBegin();
            }

            renderHandler.updateVisibleRects(visibleRect, clipRect, pageRects, pageClipRects);
            animating = true;
        }

        return zoomChanged;
    }

    public PointF snapToNearestInDoc(double x, double y) {
        double[] point = SnapToNearestInDoc(nativeHandle, x, y);
        return new PointF((float) point[0], (float) point[1]);
    }

    public String takeUndoSnapshot(String info) {
        // An external annotation manager, when present, takes over undo snapshots and native
        // snapshots are skipped; native mode always returns null here.
        ExternalAnnotManager manager = annotManager;
        if (manager != null) {
            return manager.takeSnapshot(info);
        }
        TakeSnapshot(nativeHandle, info);
        return null;
    }

    public boolean turnPageInNonContinuousMode(int currentPage, boolean forward) {
        // Continuous modes never turn pages here; false tells the caller nothing happened.
        if (isContinuousPagePresentationMode(pagePresentationMode)) {
            return false;
        }
        if (isVerticalMode(pagePresentationMode)) {
            // When the canvas is exactly one view high there is nothing to scroll within the page,
            // so the turn goes straight to the next or previous page, bounded by 1 and the page
            // count.
            if (viewHeight == canvasHeight) {
                if (forward) {
                    if (currentPage < getPageCount()) {
                        gotoNextPage();
                        return true;
                    }
                } else if (currentPage > 1) {
                    gotoPreviousPage();
                    return true;
                }
                return false;
            }
            if (currentPage > 0) {
                if (continuousMode) {
                    verticalScrollOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                // Scroll position relative to the current canvas; a page turns only after reaching
                // the canvas edge, with a 1 pixel tolerance.
                int scrollPos = getScrollY() - verticalScrollOffset;
                if (forward) {
                    if (getHeight() + scrollPos >= canvasHeight - 1.0F) {
                        if (currentPage < getPageCount()) {
                            PageLayout.scrollToPageAt(canvasState.beginScrollState(),
                                    PageLayout.getNextPageFor(canvasState, getCurCanvasId()), 0);
                        }
                        // True is returned at the edge even on the last page, so the gesture is
                        // taken as handled although no page changes.
                        return true;
                    }
                } else if (scrollPos <= 1.0F) {
                    if (currentPage > 1) {
                        canvasState.beginScrollState();
                        PageLayout.scrollToPageAt(canvasState.beginScrollState(),
                                PageLayout.getPrevPageFor(canvasState, getCurCanvasId()), 0);
                    }
                    return true;
                }
            }
        } else {
            if (viewWidth == canvasWidth) {
                if (forward) {
                    if (currentPage < getPageCount()) {
                        gotoNextPage();
                        return true;
                    }
                } else if (currentPage > 1) {
                    gotoPreviousPage();
                    return true;
                }
                return false;
            }
            if (currentPage > 0) {
                if (continuousMode) {
                    horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                int scrollPos = getScrollX() - horizontalOffset;
                if (forward) {
                    if (getWidth() + scrollPos >= canvasWidth - 1.0F) {
                        if (currentPage < getPageCount()) {
                            // In right-to-left layout the horizontal directions swap: forward goes
                            // to the previous canvas and back to the next.
                            if (!rightToLeftLanguage) {
                                PageLayout.scrollToPageAt(canvasState.beginScrollState(),
                                        PageLayout.getNextPageFor(canvasState, getCurCanvasId()), 0);
                            } else {
                                PageLayout.scrollToPageAt(canvasState.beginScrollState(),
                                        PageLayout.getPrevPageFor(canvasState, getCurCanvasId()), 0);
                            }
                        }
                        return true;
                    }
                } else if (scrollPos <= 1.0F) {
                    if (currentPage > 1) {
                        canvasState.beginScrollState();
                        if (!rightToLeftLanguage) {
                            PageLayout.scrollToPageAt(canvasState.beginScrollState(),
                                    PageLayout.getPrevPageFor(canvasState, getCurCanvasId()), 0);
                        } else {
                            PageLayout.scrollToPageAt(canvasState.beginScrollState(),
                                    PageLayout.getNextPageFor(canvasState, getCurCanvasId()), 0);
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public String undo() {
        ExternalAnnotManager manager = annotManager;
        if (manager != null) {
            return manager.undo();
        }
        return Undo(nativeHandle);
    }

    public void update() {
        update(false);
    }

    public void update(Annot annot, int pageNum) {
        Update(nativeHandle, annot.nativePtr, pageNum);
    }

    public void update(Field field) {
        UpdateField(nativeHandle, field.nativePtr);
    }

    public void update(Rect rect) {
        Update(nativeHandle, rect.nativePtr);
    }

    public void update(boolean all) {
        Update(nativeHandle, all);
    }

    @Deprecated
    public void updateOCGContext() {
        UpdateOCGContext(nativeHandle);
    }

    public void updatePageLayout() {
        try {
            UpdatePageLayout(nativeHandle);
            this.resetLayout();
            this.isThumbsLoaded = true;
            this.requestLayout();
            this.drawLock.lock();

            try {
                int[] pageNums = this.tileCache.getPageNumbers();

                for (int pgNum : pageNums) {
                    // Cached page boxes are cleared first, so pages skipped below keep no stale
                    // box.
                    this.tileCache.getPageInfo(pgNum).pageBox = null;
                }

                int pageBox = this.getPageBox();
                // Box type 1 needs no stored box; any other type is read for each cached page
                // under the document read lock.
                if (pageBox != 1) {
                    boolean hasReadLock = false;
                    try {
                        this.docLockRead();
                        hasReadLock = true;
                        PDFDoc doc = this.getDoc();

                        for (int pgNum : pageNums) {
                            // Page numbers are 1-based; cached numbers outside 1 to the page count
                            // are skipped.
                            if (pgNum > 0 && pgNum <= this.getPageCount()) {
                                PageInfo pageItem = this.tileCache.getPageInfo(pgNum);
                                Page page = doc.getPage(pgNum);
                                if (page != null) {
                                    pageItem.pageBox = page.getBox(pageBox);
                                }
                            }
                        }
                    } catch (PDFNetException ex) {
                        ex.printStackTrace();
                    } finally {
                        // The read lock is released only if it was taken, so a failure in
                        // docLockRead does not unlock a lock it never held.
                        if (hasReadLock) {
                            this.docUnlockRead();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // drawLock is always released, even if reading boxes fails.
                this.drawLock.unlock();
            }

            if (this.mDoc != null && this.zoomLimitMode == ZoomLimitMode.RELATIVE) {
                boolean isFinishedRenderingBox = this.isFinishedRendering();
                // Zoom and rendering state are read before cancelRendering, so the original zoom
                // is compared against limits and rendering is restarted only if it was running.
                double zoom = this.getZoom();
                this.cancelRendering();
                this.refZoom = this.getRefZoom();
                this.clampedRefZoom = this.clampZoom(this.refZoom);
                this.preferredRefZoom = this.getPreferredRefZoom();
                this.clampedPreferredRefZoom = this.clampZoom(this.preferredRefZoom);
                if (this.continuousMode) {
                    this.setPageViewMode(this.preferredViewMode);
                }

                double lowLimitZoom;
                double maxLimitZoom;
                // Relative limits become absolute by multiplying with the reference zoom. For
                // example minZoom 0.5 on a reference of 2 gives a floor of 1. Continuous mode uses
                // the preferred reference, and the upper bound uses the clamped reference.
                if (this.continuousMode) {
                    lowLimitZoom = this.minZoom * this.preferredRefZoom;
                    maxLimitZoom = this.maxZoom * this.clampedPreferredRefZoom;
                } else {
                    lowLimitZoom = this.minZoom * this.refZoom;
                    maxLimitZoom = this.maxZoom * this.clampedRefZoom;
                }

                if (zoom < lowLimitZoom) {
                    this.setZoom(lowLimitZoom);
                }

                if (zoom > maxLimitZoom) {
                    this.setZoom(maxLimitZoom);
                }

                if (!isFinishedRenderingBox) {
                    this.requestRendering();
                }
            }
        } catch (Throwable thrown) {
            // Any throwable is rethrown unchanged, checked ones included, without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public void waitForRendering() {
        waitForRendering(1500);
    }

    /**
     * Polls every 20 ms until rendering finishes or timeoutMs passes; the wait is not exact, for
     * example a 1500 ms timeout may end up to about 20 ms later.
     */
    public void waitForRendering(int timeoutMs) {
        long start = SystemClock.uptimeMillis();
        while (!isFinishedRendering(true)) {
            try {
                Thread.sleep(20L);
            } catch (InterruptedException ex) {
                // keep waiting until the timeout
            }
            if (SystemClock.uptimeMillis() - start >= timeoutMs) {
                break;
            }
        }
    }

    /**
     * Returns whether the annotations of the specified page have been prepared for mouse events.
     *
     * @param pageNum the page number
     *
     * @return whether the annotations were prepared, false on error
     */
    public boolean wereAnnotsForMousePrepared(int pageNum) {
        try {
            return WereAnnotsForMousePrepared(nativeHandle, pageNum);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Returns whether the words of the specified page have been prepared.
     *
     * @param pageNum the page number
     *
     * @return whether the words were prepared, false on error
     */
    public boolean wereWordsPrepared(int pageNum) {
        try {
            return WereWordsPrepared(nativeHandle, pageNum);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape; the method never returns, and its
        // return type only allows callers to write throw.
        throw (T) thrown;
    }

    public interface LockRunnable {
        void run();
    }

    /**
     * Represents the state of the document layout on screen.
     */
    public final class PageLayout {

        private boolean snapEnabled;
        private boolean fitPending;
        private int pageSpacingStart;
        private int pageSpacingEnd;
        private int currentPage;
        private int anchorPage;
        private int anchorCanvasId;
        private int anchorOffset;
        private int marginPx;
        private float scaleX;
        private float scaleY;
        private float zoomStart;
        private float zoomEnd;
        private int visiblePageCount;
        private int minPageOffset;
        private int maxPageOffset;
        private int firstVisiblePage;
        private int lastRenderedPage;
        private int scrollPage;
        private int endX;
        private int endY;
        private int initialPage;
        private PDFViewCtrl viewCtrl = PDFViewCtrl.this;
        private int pendingPage = -1;
        private boolean directionLocked = false;
        private boolean edgeReached = false;
        private boolean fitWidth = false;
        private boolean isAnimating = false;
        private boolean canvasLocked = false;
        private boolean pageChangeSent = false;
        private boolean changed = false;
        private boolean inverted = false;
        private boolean hasMoved = false;
        /**
         * Values given in dp are turned into pixels once at construction using the display
         * density.
         */
        private float flingFriction = dpToPixelsOf(PDFViewCtrl.this, 10.0F);
        private final float spacing;
        private final int animDuration;
        private final float threshold;
        private boolean needsEdgeAlignX;
        private boolean cancelled;
        private boolean initialized;
        private boolean isAligned;

        public PageLayout(int durationMs, int spacingDp) {
            spacing = dpToPixelsOf(PDFViewCtrl.this, (float) spacingDp);
            animDuration = durationMs;
            threshold = dpToPixelsOf(PDFViewCtrl.this, 30.0F);
            needsEdgeAlignX = false;
            cancelled = false;
            initialized = false;
            isAligned = false;
        }

        public static int getEndY(PageLayout layout) {
            return layout.endY;
        }

        public static float getFlingFriction(PageLayout layout) {
            return layout.flingFriction;
        }

        // returns the smallest page number among the rects of the given canvas
        private int snapToPage(int page) {
            try {
                double[] pageRectArray = PDFViewCtrl.getRectsForCanvas(viewCtrl, page);
                if (pageRectArray != null) {
                    // Each rect takes five doubles with the page number first, so the count is
                    // length / 5; any remainder is ignored.
                    int count = pageRectArray.length / 5;
                    for (int index = 0; index < count; index++) {
                        // Only lower numbers replace the result, so the given page comes back when
                        // none is smaller or the array is null.
                        int rectPage = (int) pageRectArray[index * 5];
                        if (rectPage < page) {
                            page = rectPage;
                        }
                    }
                }
            } catch (Exception ex) {
                // keep the page found so far
            }
            return page;
        }

        public static int getPrevPageFor(PageLayout layout, int pageNum) {
            return layout.getPrevPage(pageNum);
        }
    }
}
