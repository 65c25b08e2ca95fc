package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.ScaleUtil;
import unnamed.StringUtil;

public class PDFViewCtrl extends ViewGroup {
    static boolean debugDrawEnabled;
    static boolean debugLogging;
    private static final String logTag;

    // zoom at the start of a pinch gesture
    private float pinchStartZoom;
    private MotionEvent lastMotionEvent;
    private boolean flingActive;
    private ArrayList<TextSearchListener> textSearchListeners;
    private ArrayList<ThumbAsyncListener> thumbAsyncListeners;
    private ArrayList<PageSlidingListener> pageSlidingListeners;
    private ActionCompletedListener actionCompletedListener;
    private ViewCallback viewCallback;
    private ToolManager toolManager;
    // zoom and pivot at which the last snapshot was requested
    private float snapshotZoom;
    private float snapshotPivotX;
    private float snapshotPivotY;
    private boolean atMinZoom;
    private boolean atMaxZoom;
    private PageViewMode preferredViewMode;
    private CopyOnWriteArrayList<OnCanvasSizeChangeListener> canvasSizeListeners;
    private ExternalAnnotManager annotManager;
    private Bitmap cachedBitmap;
    private int savedScrollX;
    private int savedScrollY;
    private boolean snapshotDirty;
    private final Lock snapshotLock = new ReentrantLock();
    private SparseArray<android.graphics.Rect> pageRects = new SparseArray<>();
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int contentWidth = 0;
    private int contentHeight = 0;
    private int horizontalOffset = 0;
    private int pendingScrollX = 0;
    private int verticalScrollOffset = 0;
    private int pendingScrollY = 0;
    private boolean continuousMode = false;
    private SparseIntArray canvasOffsetsX = new SparseIntArray();
    private SparseIntArray canvasOffsetsY = new SparseIntArray();
    private boolean canvasReady;
    private final RedrawHandler redrawHandler;
    private final ActionHandler actionHandler;
    private final DownloadHandler downloadHandler;
    private boolean scrollingActive;
    private boolean renderingActive;
    private boolean touchActive;
    private boolean interactionLocked;
    private boolean annotEditing;
    private int snapshotCanvasId;
    private int mSelectionState;
    private boolean searchMatchCase;
    private boolean searchWholeWord;
    private int lastVisiblePage;
    private CopyOnWriteArrayList<DocumentDownloadListener> documentDownloadListeners;
    private ErrorReportListener errorReportListener;
    private double minZoom;
    private double maxZoom;
    private ZoomLimitMode zoomLimitMode;
    private double minRefZoom;
    private double maxRefZoom;
    private double contMinRefZoom;
    private double contMaxRefZoom;
    private PagePresentationMode pagePresentationMode;
    private int scrollState;
    private Paint backgroundPaint;
    private Paint pageBorderPaint;
    private Paint pageShadowPaint;
    private Paint highlightPaint;
    private Paint selectionPaint;
    private Paint searchPaint;
    private Paint debugPaint;
    private Paint textPaint;
    private Paint linkPaint;
    private Paint gridPaint;
    private Paint placeholderPaint;
    private Paint tilePaint;
    private Paint bitmapPaint;
    private Paint overlayPaint;
    private RenderQueue renderQueue;
    private OverScroller scroller;
    private OverScroller flingScroller;
    private OverScroller pageScroller;
    private Matrix drawMatrix;
    private Matrix snapshotMatrix;
    private android.graphics.Rect srcRect;
    private android.graphics.Rect dstRect;
    private RectF srcRectF;
    private RectF dstRectF;
    private PageLayout canvasState;
    private int canvasIdCounter;
    private int maxCanvasId;
    private boolean rightToLeft;
    private OverlayController overlayController;
    private long nativeHandle;

    public static final class ActionHandler extends Handler {
        private final WeakReference<PDFViewCtrl> viewRef;

        public ActionHandler(PDFViewCtrl ctrl) {
            viewRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            // The view is held weakly, so messages that arrive after it is collected are dropped
            // quietly.
            PDFViewCtrl ctrl = viewRef.get();
            if (ctrl != null && PDFViewCtrl.getActionCompletedListener(ctrl) != null) {
                Object obj = message.obj;
                if (obj instanceof Vector) {
                    // The message payload must be a Vector whose first element is the Action.
                    // Other payloads are ignored.
                    Action action = (Action) ((Vector) obj).elementAt(0);
                    PDFViewCtrl.getActionCompletedListener(ctrl).onActionCompleted(action);
                }
            }
        }
    }

    public static final class ThumbHandler extends Handler {
        private final WeakReference<PDFViewCtrl> viewRef;

        public ThumbHandler(PDFViewCtrl ctrl) {
            viewRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = viewRef.get();
            if (ctrl != null && PDFViewCtrl.getThumbAsyncListeners(ctrl) != null) {
                Object obj = message.obj;
                if (obj instanceof Vector) {
                    Vector vector = (Vector) obj;
                    // The payload order is fixed: page number, pixel array, width, height.
                    int pageNum = (Integer) vector.elementAt(0);
                    int[] data = (int[]) vector.elementAt(1);
                    int width = (Integer) vector.elementAt(2);
                    int height = (Integer) vector.elementAt(3);
                    for (ThumbAsyncListener listener : (ArrayList<ThumbAsyncListener>) PDFViewCtrl.getThumbAsyncListeners(ctrl)) {
                        listener.onThumbReceived(pageNum, data, width, height);
                    }
                }
            }
        }
    }

    public static final class CustomEventHandler extends Handler {
        private final WeakReference<PDFViewCtrl> viewRef;

        public CustomEventHandler(PDFViewCtrl ctrl) {
            viewRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = viewRef.get();
            if (ctrl != null && PDFViewCtrl.getToolManager(ctrl) != null) {
                PDFViewCtrl.getToolManager(ctrl).onCustomEvent(PDFViewCtrl.getCustomEventObject(ctrl));
            }
        }
    }

    public interface ActionCompletedListener {
        void onActionCompleted(Action action);
    }

    public interface ErrorReportListener {
        void onErrorReportEvent(String errorMessage);
    }

    public enum ZoomLimitMode {
        ABSOLUTE(1),
        RELATIVE(2),
        NONE(3);

        private final int value;

        ZoomLimitMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    public static ArrayList getTextSearchListeners(PDFViewCtrl ctrl) {
        return ctrl.textSearchListeners;
    }

    public static boolean isSearchMatchCase(PDFViewCtrl ctrl) {
        return ctrl.searchMatchCase;
    }

    public static boolean isSearchWholeWord(PDFViewCtrl ctrl) {
        return ctrl.searchWholeWord;
    }

    // returns the current counter value and then increments it
    public static int nextCanvasIdCounter(PDFViewCtrl ctrl) {
        return ctrl.canvasIdCounter++;
    }

    public static int getCanvasIdCounter(PDFViewCtrl ctrl) {
        return ctrl.canvasIdCounter;
    }

    public static int getMaxCanvasId(PDFViewCtrl ctrl) {
        return ctrl.maxCanvasId;
    }

    public static CopyOnWriteArrayList getDocumentDownloadListeners(PDFViewCtrl ctrl) {
        return ctrl.documentDownloadListeners;
    }

    public static ErrorReportListener getErrorReportListener(PDFViewCtrl ctrl) {
        return ctrl.errorReportListener;
    }

    public static ArrayList getThumbAsyncListeners(PDFViewCtrl ctrl) {
        return ctrl.thumbAsyncListeners;
    }

    public static ActionCompletedListener getActionCompletedListener(PDFViewCtrl ctrl) {
        return ctrl.actionCompletedListener;
    }

    public static float getFindTextProgress(PDFViewCtrl ctrl) {
        return (float) GetFindTextProgress(ctrl.nativeHandle);
    }

    public static ViewCallback getViewCallback(PDFViewCtrl ctrl) {
        return ctrl.viewCallback;
    }

    public static void releaseEdgeEffects(PDFViewCtrl ctrl) {
        ToolManager toolManager = ctrl.toolManager;
        if (toolManager != null) {
            toolManager.onReleaseEdgeEffects();
        }
    }

    public static int getViewHeight(PDFViewCtrl ctrl) {
        return ctrl.viewHeight;
    }

    public static int getViewWidth(PDFViewCtrl ctrl) {
        return ctrl.viewWidth;
    }

    /**
     * Returns the current page Y position despite the tiling name.
     */
    public static int getTopTilingValue(PDFViewCtrl ctrl) {
        return ctrl.getCurrentPageY();
    }

    /**
     * Returns the current page X position despite the tiling name.
     */
    public static int getBottomTilingValue(PDFViewCtrl ctrl) {
        return ctrl.getCurrentPageX();
    }

    public static boolean isContinuousMode(PDFViewCtrl ctrl) {
        return ctrl.continuousMode;
    }

    public static ArrayList getPageSlidingListeners(PDFViewCtrl ctrl) {
        return ctrl.pageSlidingListeners;
    }

    public static int getVerticalScrollOffset(PDFViewCtrl ctrl) {
        return ctrl.verticalScrollOffset;
    }

    public static int getHorizontalOffset(PDFViewCtrl ctrl) {
        return ctrl.horizontalOffset;
    }

    public static int getPendingScrollX(PDFViewCtrl ctrl) {
        return ctrl.pendingScrollX;
    }

    public static int getPendingScrollY(PDFViewCtrl ctrl) {
        return ctrl.pendingScrollY;
    }

    /**
     * Clamps a requested zoom to the configured limits and records in atMinZoom and atMaxZoom
     * whether either limit was hit. NONE returns the scale unchanged and leaves both flags as they
     * were.
     */
    private double clampZoom(double scale) {
        ZoomLimitMode zoomLimitMode = this.zoomLimitMode;
        if (zoomLimitMode == ZoomLimitMode.NONE) {
            return scale;
        }

        double lowerBound, upperBound;
        // In RELATIVE mode the limits are factors applied to a reference zoom, and continuous
        // layouts use their own reference pair. For example, minZoom 0.5 with a reference zoom of
        // 2.0 gives a lower bound of 1.0.
        if (zoomLimitMode == ZoomLimitMode.RELATIVE) {
            if (continuousMode) {
                lowerBound = minZoom * contMinRefZoom;
                upperBound = maxZoom * contMaxRefZoom;
            } else {
                lowerBound = minZoom * minRefZoom;
                upperBound = maxZoom * maxRefZoom;
            }
        } else {
            lowerBound = minZoom;
            upperBound = maxZoom;
        }

        // A negative bound disables that side of the limit, so either limit can be turned off
        // independently.
        if (lowerBound >= 0.0 && scale < lowerBound) {
            if (debugDrawEnabled) {
                Log.d(logTag, "scale: hit MIN_ZOOM");
            }
            atMinZoom = true;
            // The method keeps going after raising the scale to the lower bound, so the upper
            // bound is still checked and can override it if the bounds cross.
            scale = lowerBound;
        } else {
            atMinZoom = false;
        }

        if (upperBound >= 0.0 && scale > upperBound) {
            if (debugDrawEnabled) {
                Log.d(logTag, "scale: hit MAX_ZOOM");
            }
            atMaxZoom = true;
            return upperBound;
        }
        atMaxZoom = false;

        return scale;
    }

    public static int getSelectionState(PDFViewCtrl ctrl) {
        return ctrl.mSelectionState;
    }

    private static int getPageFromRects(double[] rects) {
        int page = 0;
        // Fewer than five values, or a null array, yields page 0.
        if (rects != null && rects.length >= 5) {
            page = (int) rects[3];
            // A longer array holds a second five-value record; when its value at index 7 exceeds
            // the first record's value at index 2, the page is taken from index 8 of that second
            // record.
            if (rects.length > 5 && rects[2] < rects[7]) {
                page = (int) rects[8];
            }
        }
        return page;
    }

    private long getAvailableHeapSize() {
        long max = Runtime.getRuntime().maxMemory();
        if (debugLogging) {
            logMessage(1, StringUtil.prefix(max, "getAllowedMaxHeapSize: "), getCallerLineNumber(true));
        }
        long allocated = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        if (debugLogging) {
            logMessage(1, StringUtil.prefix(allocated, "getAllocatedHeapSize: "), getCallerLineNumber(true));
        }
        long available = max - allocated;
        // Below 10 MiB of headroom the available size is reported as 0, so callers treat a nearly
        // full heap the same as an exhausted one. For example, a 256 MiB max with 250 MiB
        // allocated yields 0, not 6 MiB.
        if (available < 10 * 1024 * 1024) {
            available = 0; // If less than 10M are available, set to 0
        }
        if (debugLogging) {
            logMessage(1, StringUtil.prefix(available, "getAvailableHeapSize: "), getCallerLineNumber(true));
        }
        return available;
    }

    /**
     * Zoom and pivot are stored on every call, even when a still-valid snapshot is kept.
     */
    private void takeSnapshot(float pivotX, float pivotY) {
        // previous zoom
        snapshotZoom = (float) getZoom();

        // store the pivot point of the pinch zoom
        snapshotPivotX = pivotX;
        snapshotPivotY = pivotY;

        // only take a new snapshot when the current one is stale or missing
        if (snapshotDirty || cachedBitmap == null || pageRects.size() <= 0) {
            try {
                // The lock is held through reallocation and drawing so that no other thread sees a
                // released or half-drawn bitmap.
                snapshotLock.lock();
                try {
                    // The cached bitmap is reused only when it matches the view size exactly.
                    // Otherwise it goes back to the shared cache, and a fresh one is created
                    // directly only if the cache has none.
                    if (cachedBitmap == null || cachedBitmap.getWidth() != viewWidth || cachedBitmap.getHeight() != viewHeight) {
                        ImageCache imageCache = ImageCache.Holder.getInstance();
                        imageCache.release(cachedBitmap);
                        cachedBitmap = imageCache.obtain(viewWidth, viewHeight);
                        if (cachedBitmap == null) {
                            cachedBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                        }
                    }

                    // The snapshot counts as clean only after a successful draw. On failure a
                    // redraw is queued so a later pass can try again.
                    if (drawToBitmap(cachedBitmap)) {
                        snapshotDirty = false;
                        // Records which canvas the snapshot belongs to, so a later canvas change
                        // can be told apart from the image held in memory.
                        snapshotCanvasId = getCurCanvasId();
                        if (pageRects.size() == 0) {
                            Log.e("DRAW", "Error, we got a snapshot, but rects are empty");
                        }
                    } else {
                        Log.e("DRAW", "Error, couldn't take a snapshot");
                        redrawHandler.requestRedraw();
                    }
                } finally {
                    snapshotLock.unlock();
                }
            } catch (Exception e) {
                // ignored
            } catch (OutOfMemoryError e) {
                if (debugLogging) {
                    logMessage(4, "No snapshot due to out of memory", getCallerLineNumber(true));
                } else {
                    Log.e("PDFNet", "No snapshot due to out of memory");
                }
                redrawHandler.requestRedraw();
            }
        }
    }

    private void scrollToPage(int pageNumber) {

        // The current page and the layout's scroll state are reset before any scrolling, because
        // every later step reads from canvasState.
        setCurrentPage(pageNumber);
        PageLayout.setScrollPage(canvasState, pageNumber);
        PageLayout.resetPendingPage(canvasState, -1);
        PageLayout.resetScroller(canvasState);

        if (continuousMode) {
            if (isVerticalMode(pagePresentationMode)) {
                int maxScrollY = contentHeight - viewHeight;
                int bottomRect = getPageFromRects(getPageRects(PageLayout.getOffsetY(canvasState)));
                int maxScrollX = Math.max(0, bottomRect - viewWidth);

                // scroll to the approximate position first
                if (PageLayout.getFirstPage(canvasState) > PageLayout.getOffsetY(canvasState)) {
                    scrollTo(maxScrollX, maxScrollY);
                } else if (PageLayout.getFirstPage(canvasState) < PageLayout.getOffsetY(canvasState)) {
                    scrollTo(0, 0);
                }

                // Integer.MIN_VALUE marks a canvas whose offset is not yet known.
                int moveTo = canvasOffsetsX.get(PageLayout.getOffsetY(canvasState), Integer.MIN_VALUE);

                if (PageLayout.getFirstPage(canvasState) != PageLayout.getOffsetY(canvasState)) {
                    // if canvas is not loaded, do not try to move to canvas
                    if (moveTo != Integer.MIN_VALUE) {
                        scrollTo(moveTo, getVScrollPosition());
                    }
                } else {
                    if (PageLayout.isFlingActive(canvasState)) {
                        PageLayout.clearAnimating(canvasState, false);
                        if (moveTo != Integer.MIN_VALUE) {
                            scrollTo(moveTo, PageLayout.getTargetScrollY(canvasState) - getScrollOffsetForCanvasId(PageLayout.getFirstPage(canvasState)));
                        } else {
                            int first = PageLayout.getAnchorCanvasId(canvasState);
                            int try2 = getNextPageIndex(PageLayout.getFirstPage(canvasState));
                            // With no known offset, the horizontal position is chosen as the
                            // maximum or 0 from how the anchor canvas compares with the next page
                            // index.
                            scrollTo((first >= try2) ? maxScrollX : 0, PageLayout.getTargetScrollY(canvasState) - getScrollOffsetForCanvasId(PageLayout.getFirstPage(canvasState)));
                        }
                    }
                }
            } else {
                int maxScrollX = contentWidth - viewWidth;
                int bottomRect = getPageForScrollOffset(getPageRects(PageLayout.getOffsetY(canvasState)));
                int maxScrollY = Math.max(0, bottomRect - viewHeight);
                // In right-to-left layouts the horizontal ends are swapped, so moving backward
                // lands at x = 0 and moving forward at the maximum x.
                if (rightToLeft) {
                    if (PageLayout.getFirstPage(canvasState) > PageLayout.getOffsetY(canvasState)) {
                        scrollTo(0, maxScrollY);
                    } else if (PageLayout.getFirstPage(canvasState) < PageLayout.getOffsetY(canvasState)) {
                        scrollTo(maxScrollX, 0);
                    }
                } else {
                    if (PageLayout.getFirstPage(canvasState) > PageLayout.getOffsetY(canvasState)) {
                        scrollTo(maxScrollX, maxScrollY);
                    } else if (PageLayout.getFirstPage(canvasState) < PageLayout.getOffsetY(canvasState)) {
                        scrollTo(0, 0);
                    }
                }

                int moveTo = canvasOffsetsY.get(PageLayout.getOffsetY(canvasState), Integer.MIN_VALUE);

                if (PageLayout.getFirstPage(canvasState) != PageLayout.getOffsetY(canvasState)) {
                    // if canvas is not loaded, do not try to move to canvas
                    if (moveTo != Integer.MIN_VALUE) {
                        scrollTo(getHScrollPosition(), moveTo);
                    }
                } else {
                    if (PageLayout.isFlingActive(canvasState)) {
                        PageLayout.clearAnimating(canvasState, false);
                        if (moveTo != Integer.MIN_VALUE) {
                            scrollTo(PageLayout.getTargetScrollX(canvasState) - getScrollOffsetForCanvasId(PageLayout.getFirstPage(canvasState)), moveTo);
                        } else {
                            int first = PageLayout.getAnchorCanvasId(canvasState);
                            int try2 = getNextPageIndex(PageLayout.getFirstPage(canvasState));

                            int scrollY = (first >= try2) ? maxScrollY : 0;
                            scrollTo(PageLayout.getTargetScrollX(canvasState) - getScrollOffsetForCanvasId(PageLayout.getFirstPage(canvasState)), scrollY);
                        }
                    }
                }
            }
        }
    }

    public static void updateThumbDownloader(PDFViewCtrl ctrl, long nativeHandle, int pageNum, int mode) {
        // Exceptions from the native downloader update are swallowed, so a failed update leaves
        // the view unchanged.
        try {
            DownloaderUpdateThumb(ctrl.nativeHandle, nativeHandle, pageNum, mode);
        } catch (Exception ignored) {
        }
    }

    public static boolean isPageCached(PDFViewCtrl ctrl, long handle) {
        return ctrl.isDownloaderForDoc(handle);
    }

    /**
     * Returns the value passed in, so the call can be used as an expression.
     */
    public static boolean setInteractionLocked(PDFViewCtrl ctrl, boolean enable) {
        ctrl.interactionLocked = enable;
        return enable;
    }

    public static double[] getSelectionQuads(long handle) {
        return SelectionGetQuads(handle);
    }

    public static double[] getRectsForCanvas(PDFViewCtrl ctrl, int canvasId) {
        return ctrl.getPageRects(canvasId);
    }

    private double getPageZoom(int page) {
        // Only the fit modes have a page-specific reference zoom; every other mode uses 1.0.
        PageViewMode preferredViewMode = this.preferredViewMode;
        if (preferredViewMode != PageViewMode.FIT_PAGE && preferredViewMode != PageViewMode.FIT_WIDTH &&
                preferredViewMode != PageViewMode.FIT_HEIGHT) {
            return 1.0;
        }
        return GetRefZoomForPage(nativeHandle, preferredViewMode.getValue(), page);
    }

    public static int setLastVisiblePage(PDFViewCtrl ctrl, int value) {
        ctrl.lastVisiblePage = value;
        return value;
    }

    public static DownloadHandler getDownloadHandler(PDFViewCtrl ctrl) {
        return ctrl.downloadHandler;
    }

    public static String getSelectionAsUnicode(long handle) {
        return SelectionGetAsUnicode(handle);
    }

    /**
     * The layout changed, so cached per-canvas offsets are dropped and the content size is read
     * again before listeners are told.
     */
    private void handleCanvasSizeChanged() {
        canvasReady = false;
        canvasOffsetsX.clear();
        canvasOffsetsY.clear();
        contentWidth = GetTilingRegionWidth(nativeHandle);
        contentHeight = GetTilingRegionHeight(nativeHandle);
        renderQueue.resetCanvas(getCurCanvasId());
        overlayController.reset();
        // Apart from the case of a ready continuous canvas, the scroll range is recomputed at
        // once.
        if (!continuousMode || !isCanvasReady()) {
            updateScrollRange();
        }
        CopyOnWriteArrayList<OnCanvasSizeChangeListener> canvasSizeListeners = this.canvasSizeListeners;
        if (canvasSizeListeners != null) {
            for (OnCanvasSizeChangeListener listener : canvasSizeListeners) {
                listener.onCanvasSizeChanged();
            }
        }
    }

    // records the focus point of a pinch in screen, canvas and page coordinates
    private void beginPinchZoom(float focusX, float focusY) {
        overlayController.hide();
        pinchStartZoom = (float) getZoom();
        this.pinchFocusX = focusX;
        this.pinchFocusY = focusY;
        pinchCurrentPage = getCurrentPage();
        // The focus is captured in canvas and page coordinates at the start, so updateMatrices can
        // keep the same document point under the fingers as the zoom changes.
        double[] canvasPt = convScreenPtToCanvasPt(this.pinchFocusX, this.pinchFocusY);
        pinchCanvasX = (float) canvasPt[0];
        pinchCanvasY = (float) canvasPt[1];
        int page = pinchPage = getPageNumberFromScreenPt(this.pinchFocusX, this.pinchFocusY);
        double[] pagePt = convScreenPtToPagePt(this.pinchFocusX, this.pinchFocusY, page);
        pinchPageX = (float) pagePt[0];
        pinchPageY = (float) pagePt[1];
    }

    public static void updateOutlineDownloader(PDFViewCtrl ctrl, long handle) {
        try {
            DownloaderUpdateOutline(ctrl.nativeHandle, handle);
        } catch (Exception ignored) {
        }
    }

    /**
     * Always sets forceRefresh to true and returns true, whatever value is passed in.
     */
    public static boolean requestForceRefresh(PDFViewCtrl ctrl, boolean value) {
        ctrl.forceRefresh = true;
        return true;
    }

    public static int setFirstVisiblePage(PDFViewCtrl ctrl, int value) {
        ctrl.firstVisiblePage = value;
        return value;
    }

    public static PageLayout getCanvasState(PDFViewCtrl ctrl) {
        return ctrl.canvasState;
    }

    public static String getSelectionAsHtml(long handle) {
        return SelectionGetAsHtml(handle);
    }

    private void updateMatrices() {
        float currentZoom = (float) getZoom();

        float imx2 = pinchCanvasX * currentZoom;
        float imy2 = pinchCanvasY * currentZoom;

        float[] offset = new float[]{0, 0};

        float sx = getScrollX();
        float sy = getScrollY();

        // At the end of a continuous layout, the scroll offset of the current canvas is subtracted
        // so the coordinates are relative to that canvas.
        if (isAtEnd()) {
            if (isVerticalMode(pagePresentationMode)) {
                if (continuousMode) {
                    verticalScrollOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                sy -= verticalScrollOffset;
            } else {
                if (continuousMode) {
                    horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                sx -= horizontalOffset;
            }
        }

        // when the document is smaller than the view, account for its screen offset
        if (sx <= 0 || sy <= 0) {
            double[] x2 = convCanvasPtToScreenPt(0.0, 0.0);

            float docx0 = (float) x2[0];
            float docy0 = (float) x2[1];
            if (sx <= 0 && docx0 > 0) {
                offset[0] = docx0;
            }
            if (sy <= 0 && docy0 > 0) {
                offset[1] = docy0;
            }
        }

        float sc1x = imx2 + offset[0];
        float sc1y = imy2 + offset[1];
        // The ratio of the current zoom to the zoom at pinch start. For example, 3.0 / 2.0 gives
        // 1.5, so the snapshot is drawn scaled by 1.5 around the focus.
        float scaleFactor = currentZoom / pinchStartZoom;
        float focusX = this.pinchFocusX;
        float sc0x = sc1x - scaleFactor * focusX;
        float focusY = this.pinchFocusY;
        float sc0y = sc1y - scaleFactor * focusY;

        float invX = ScaleUtil.farEdge(viewWidth, focusX, scaleFactor, sc1x);
        float invY = ScaleUtil.farEdge(viewHeight, focusY, scaleFactor, sc1y);

        float mdnspX = 0;
        float mdnspY;

        // in continuous modes, correct for the pinched page having moved on the canvas
        if (pinchCurrentPage > 1 && isContinuousPagePresentationMode(pagePresentationMode)) {
            double[] point = convPagePtToCanvasPt(pinchPageX, pinchPageY, pinchPage);
            mdnspX = (pinchCanvasX - (float) point[0]) * currentZoom;
            mdnspY = (pinchCanvasY - (float) point[1]) * currentZoom;
        } else {
            mdnspY = 0;
        }

        visibleRect.set(getScrollX(), getScrollY(),
                getScrollX() + viewWidth, getScrollY() + viewHeight);

        clipRect.set(sc0x - mdnspX, sc0y - mdnspY, invX - mdnspX, invY - mdnspY);
    }

    private void updateTileRects(int offsetY) {
        visiblePageRects.clear();
        int startY = getScrollY() - offsetY;
        int viewHeight = this.viewHeight;
        // page rects within five view heights around the current scroll position
        double[] rects = getRectsInRegion(0.0, startY - viewHeight * 5, contentWidth, viewHeight * 6 + startY);
        // Each record holds five values: page number, x1, y1, x2 and y2.
        int nRects = rects.length / 5;

        int dx;
        int dy;
        if (isVerticalMode(pagePresentationMode)) {
            if (continuousMode) {
                verticalScrollOffset = getScrollOffsetForCanvasId(getCurCanvasId());
            }
            if (isAtEnd()) {
                dy = verticalScrollOffset;
                dx = 0;
            } else {
                dx = 0;
                dy = 0;
            }
        } else {
            if (continuousMode) {
                horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
            }
            if (isAtEnd()) {
                dx = horizontalOffset;
                dy = 0;
            } else {
                dx = 0;
                dy = 0;
            }
        }

        // convert rects to screen coords
        for (int i = 0; i < nRects; i++) {
            // Rects are moved from canvas to screen coordinates by subtracting the scroll
            // position. At the end of a continuous layout, the per-canvas offset is added back.
            int j = i * 5;
            int pageNum = (int) rects[j];
            float x1 = (float) rects[j + 1];
            float y1 = (float) rects[j + 2];
            float x2 = (float) rects[j + 3];
            float y2 = (float) rects[j + 4];
            visiblePageRects.put(pageNum,
                    new RectF(x1 - getScrollX() + dx, y1 - getScrollY() + dy, x2 - getScrollX() + dx,
                            y2 - getScrollY() + dy));
        }
    }

    public static void openDownloader(PDFViewCtrl ctrl, long handle) {
        try {
            DownloaderOpened(ctrl.nativeHandle, handle);
        } catch (Exception ignored) {
        }
    }

    public static boolean setAnnotSelected(PDFViewCtrl ctrl, boolean selected) {
        ctrl.isAnnotSelected = selected;
        return selected;
    }

    public static int setCanvasIdCounter(PDFViewCtrl ctrl, int canvasId) {
        ctrl.canvasIdCounter = canvasId;
        return canvasId;
    }
}
