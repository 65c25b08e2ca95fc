package com.soldebex.pdf;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;

public class PDFViewCtrl extends ViewGroup 
{   
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////        The following methods implement the internal plumbing logic
    /////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final class ActionHandler extends Handler {
        /**
         * A weak reference lets queued messages outlive the view without keeping it in memory.
         * Once it is collected, pending messages are dropped silently.
         */
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public ActionHandler(PDFViewCtrl ctrl) {
            this.ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = this.ctrlRef.get();
            // Only a Vector payload is handled. Its first element must be an Action, or the cast
            // throws. An empty Vector throws from elementAt(0).
            if (ctrl != null && PDFViewCtrl.getActionListener(ctrl) != null && (msg.obj instanceof Vector)) {
                Action action = (Action) ((Vector) msg.obj).elementAt(0);
                PDFViewCtrl.getActionListener(ctrl).onActionCompleted(action);
            }
        }
    }

    /**
     * If the control already holds a document, it is reused and the native handle is ignored.
     * Otherwise a PDFDoc is wrapped around the handle.
     */
    public static void openDocumentHandle(PDFViewCtrl ctrl, long nativeHandle) throws PDFNetException {
        if(ctrl.mDoc==null) {
            ctrl.setDocHelper(PDFDoc.__Create(nativeHandle), true);
        }
        else {
            ctrl.setDocHelper(ctrl.mDoc, true);
        }

        //throw exception if we do not have the doc here
        if (ctrl.mDoc == null) {
            throw new PDFNetException("Unknown", 0L, "com.soldebex.pdf.PDFViewCtrl", "openURL()",
                    "openURL(): unknow error, missing password?");
        }

        // Runs only after a document is confirmed, so the page count comes from the newly set
        // document.
        ctrl.canvasIdOffsetY = ctrl.getPageCount();
    }

    private boolean isRenderingStateActive() {
        return this.renderState == ModeConstants.HORIZONTAL || this.renderState == ModeConstants.VERTICAL;
    }

    protected PDFDoc mDoc;
    private boolean stateFlag;
    private boolean isLongPressed;
    private CopyOnWriteArrayList<UniversalDocumentConversionListener> conversionListeners;
    private boolean documentOpened;
    private int renderState;
    private ExternalAnnotManager externalAnnotManager;
    private int currentPage3;
    private int scrollY;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int horizontalOffset = 0;
    private int verticalScrollOffset = 0;
    private int horizontalScrollOffset = 0;
    private boolean continuousMode = false;
    private final RenderingFinishedHandler renderingHandler;
    private long nativeHandle;
    private boolean docReady;
    private boolean docLoadSignaled;
    private boolean isCoverPage;
    private double currentZoom;
    private OutlineLoader pageRenderer;
    private PagePresentationMode pagePresentationMode;
    private PageLayout canvasState;
    private ViewCtrlHelper viewCtrlHelper;
    private OverScroller scroller;
    private OverScroller horizontalScroller;
    private OverScroller flingScroller;
    private int canvasIdOffsetY;
    private boolean facingMode;
    private double lastPageScaled;
    private boolean hasPendingLayout;
    private boolean rightToLeftLanguage;

    private boolean isDownloaderForDoc(long myDoc) {
        try {
            return DownloaderIsCorrectDoc(this.nativeHandle, myDoc);
        } catch (Exception ex) {
            return false;
        }
    }

    public static final class ErrorReportHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public ErrorReportHandler(PDFViewCtrl ctrl) {
            this.ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = this.ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getErrorReportListener(ctrl) != null && (msg.obj instanceof Vector)) {
                // The first element of the Vector must be a String message.
                String errorMsg = (String) ((Vector) msg.obj).elementAt(0);
                PDFViewCtrl.getErrorReportListener(ctrl).onErrorReportEvent(errorMsg);
            }
        }
    }

    public static boolean isDocReady(PDFViewCtrl ctrl) {
        return ctrl.docReady;
    }

    public static boolean setRenderPaused(PDFViewCtrl ctrl, boolean set) {
        ctrl.hasPendingLayout = set;
        return set;
    }

    public static final class SingleTapHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public SingleTapHandler(PDFViewCtrl ctrl) {
            this.ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = this.ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getToolManager2(ctrl) != null) {
                PDFViewCtrl.getToolManager2(ctrl).onPostSingleTapConfirmed();
            }
        }
    }

    /**
     * Returns the page rectangles in canvas coordinates, straight from the native layer.
     */
    private double[] getPageRects(int pageNum) {
        return GetPageRectsOnCanvas(nativeHandle, pageNum);
    }

    // Finds the page at the given scroll offset; continuous layouts search the canvas offsets.
    private int getPageFromScrollOffset(int scrollOffset) {
        PagePresentationMode pp = getPagePresentationMode();
        boolean vertical = isVerticalMode(pp);
        boolean reversed = !vertical && this.rightToLeftLanguage;
        int pageCount = getPageCount();
        // In continuous layouts the pages can differ in size, so the page is found by binary
        // search over the canvas start offsets instead of by division.
        if (this.continuousMode) {
            int low = 1;
            int high;
            int step;
            int base;
            int lastCanvasId;
            // Facing: a canvas holds pages (1,2), (3,4) and so on. With 5 pages there are 3
            // canvases (high = 3). lastCanvasId is 5 here, or pageCount + 1 when the count is
            // even.
            if (pp == PagePresentationMode.FACING || pp == PagePresentationMode.FACING_VERT) {
                high = (pageCount + 1) / 2;
                lastCanvasId = isEvenPage(pageCount) ? pageCount + 1 : pageCount;
                step = 2;
                base = 2;
            } else if (pp == PagePresentationMode.FACING_COVER || pp == PagePresentationMode.FACING_COVER_VERT) {
                high = (pageCount + 2) / 2;
                lastCanvasId = isEvenPage(pageCount) ? pageCount + 1 : pageCount;
                step = 2;
                base = 1;
            } else {
                high = pageCount;
                lastCanvasId = pageCount;
                step = 1;
                base = 1;
            }
            // Finds the smallest mid whose following canvas (step * mid + base) starts after
            // scrollOffset. So mid is the slot that contains the offset. If no canvas starts after
            // it, low stops at high, the last slot.
            while (low != high) {
                int mid = (low + high) / 2;
                int canvasId = step * mid + base;
                if (reversed) {
                    // In right-to-left horizontal layouts the canvas order is mirrored. The offset
                    // is probed on the mirrored id.
                    canvasId = lastCanvasId - canvasId + 1;
                }
                if (getScrollOffsetForCanvasId(canvasId) <= scrollOffset) {
                    low = mid + 1;
                } else {
                    high = mid;
                }
            }
            // Converts the slot to its first page. Single: page = low. Facing: page = 2 * low, so
            // slot 2 gives page 4. Cover: page = 2 * low - 1, so slot 2 gives page 3.
            int page = low * step - (2 - base) * (step - 1);
            if (reversed) {
                return lastCanvasId - page + 1;
            }
            return page;
        }

        // Adding 0.5 makes the truncating division round, so an offset that lands exactly on a
        // boundary stays stable.
        float pos = scrollOffset + 0.5F;
        int curCanvasId = getCurCanvasId();
        if (pp == PagePresentationMode.SINGLE || pp == PagePresentationMode.SINGLE_VERT) {
            // Non-continuous pages are equal-sized slots. The divisor is viewHeight when vertical
            // and viewWidth + zoom factor when horizontal. Example: width 1000, factor 10, offset
            // 2505: 2505.5 / 1010 = 2, so canvas 3. The result is clamped to 1..pageCount.
            curCanvasId = Math.max(1, Math.min((int) (pos / (vertical ? viewHeight : viewWidth + PageLayout.getZoomFactor(canvasState))) + 1, getPageCount()));
        } else if (pp == PagePresentationMode.FACING || pp == PagePresentationMode.FACING_VERT) {
            int lastCanvasId = isEvenPage(getPageCount()) ? getPageCount() : getPageCount() + 1;
            // The slot index times 2 gives the even page of the pair. Slot 2 gives (2 + 1) << 1 =
            // 6. The result is clamped to at least 2.
            curCanvasId = Math.max(2, Math.min(((int) (pos / (vertical ? viewHeight : viewWidth + PageLayout.getZoomFactor(canvasState))) + 1) << 1, lastCanvasId));
        } else if (pp == PagePresentationMode.FACING_COVER || pp == PagePresentationMode.FACING_COVER_VERT) {
            int lastCanvasId = isEvenPage(getPageCount()) ? getPageCount() + 1 : getPageCount();
            // Cover mode: the odd page of the pair. Slot 2 gives 6 - 1 = 5. Slot 0 gives page 1,
            // the cover.
            curCanvasId = Math.max(1, Math.min((((int) (pos / (vertical ? viewHeight : viewWidth + PageLayout.getZoomFactor(canvasState))) + 1) << 1) - 1, lastCanvasId));
        }

        // The mirror is taken across the padded range, so facing pairs stay aligned. Single with
        // 10 pages: canvas 3 becomes 10 - 3 + 1 = 8.
        if (reversed) {
            int lastPage = getPageCount();
            int firstPage = 1;
            // Only the horizontal facing modes pad here. Reversed is false in vertical modes, so
            // the VERT variants never reach this block.
            if (getPagePresentationMode() == PagePresentationMode.FACING) {
                if (!isEvenPage(lastPage)) {
                    lastPage++;
                }
                firstPage = 2;
            } else if (getPagePresentationMode() == PagePresentationMode.FACING_COVER && isEvenPage(lastPage)) {
                lastPage++;
            }
            return lastPage - curCanvasId + firstPage;
        }
        return curCanvasId;
    }

    public static OutlineLoader getPageRenderer(PDFViewCtrl ctrl) {
        return ctrl.pageRenderer;
    }

    public static final class RenderHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public RenderHandler(PDFViewCtrl ctrl) {
            this.ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = this.ctrlRef.get();
            if (ctrl != null) {
                ctrl.requestRendering();
            }
        }
    }

    /**
     * Facing layout is needed only while renderState is not HORIZONTAL or VERTICAL.
     */
    private boolean needsFacingLayout() {
        return this.facingMode && !isRenderingStateActive();
    }

    public static boolean isEvenPageFor(PDFViewCtrl ctrl, int page) {
        return isEvenPage(page);
    }

    public static boolean setDocLoaded(PDFViewCtrl ctrl, boolean set) {
        ctrl.docLoadSignaled = true;
        return true;
    }

    public static int setScrollOffsetVert(PDFViewCtrl ctrl, int vert) {
        ctrl.verticalScrollOffset = vert;
        return vert;
    }

    public static final class LongPressHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public LongPressHandler(PDFViewCtrl ctrl) {
            this.ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = this.ctrlRef.get();
            // The last motion event is replayed as the long press. The handled flag is set
            // afterwards, so the listener sees the event before the flag changes.
            if (ctrl != null) {
                ctrl.onLongPress(PDFViewCtrl.getLastMotionEvent(ctrl));
                PDFViewCtrl.setLongPressHandled(ctrl, true);
            }
        }
    }

    /**
     * Vertical modes fling with flingScroller. Every other mode uses horizontalScroller.
     */
    private OverScroller getActiveScroller() {
        return isVerticalMode(this.pagePresentationMode) ? this.flingScroller : this.horizontalScroller;
    }

    /**
     * Only the single and facing families add anything. Other modes, such as the continuous ones,
     * return an empty list.
     */
    private ArrayList<Integer> getVisiblePageList(int currentPage) {
        ArrayList<Integer> pageList = new ArrayList<>();
        if (getPagePresentationMode() == PagePresentationMode.SINGLE || getPagePresentationMode() == PagePresentationMode.SINGLE_VERT) {
            int lowerBound = 1;
            int upperBound = getPageCount();
            pageList.add(Integer.valueOf(Math.max(lowerBound, Math.min(currentPage, upperBound))));
        } else if (getPagePresentationMode() == PagePresentationMode.FACING || getPagePresentationMode() == PagePresentationMode.FACING_COVER || getPagePresentationMode() == PagePresentationMode.FACING_VERT || getPagePresentationMode() == PagePresentationMode.FACING_COVER_VERT) {
            int lowerBound = 1;
            int upperBound = getPageCount();
            int pageNum = Math.max(lowerBound, Math.min(currentPage, upperBound));
            pageList.add(Integer.valueOf(pageNum));
            // The previous page goes in front to keep reading order. On page 1 it clamps to 1 and
            // is not added twice, so the list is just [1].
            int prevPageNum = Math.max(lowerBound, Math.min(currentPage - 1, upperBound));
            if (prevPageNum != pageNum) {
                pageList.add(0, Integer.valueOf(prevPageNum));
            }
        }
        return pageList;
    }

    public static CopyOnWriteArrayList getConversionListeners(PDFViewCtrl ctrl) {
        return ctrl.conversionListeners;
    }

    /**
     * Plain int constants. Only VERTICAL and HORIZONTAL are checked by isRenderingStateActive.
     */
    public static final class ModeConstants {
        public static final int SCALE_LIMIT = 1;
        public static final int VERTICAL = 2;
        public static final int HORIZONTAL = 3;
        public static final int NONE = 4;
        private static final int[] VALUES;

        static {
            VALUES = new int[]{1, 2, 3, 4};
        }

        protected ModeConstants() {
        }
    }

    public static boolean setLayoutDone(PDFViewCtrl ctrl, boolean set) {
        ctrl.isLongPressed = true;
        return true;
    }

    /**
     * Moves to the right-hand page of a spread. Facing: odd pages advance, so 3 becomes 4. Cover:
     * even pages advance, so 4 becomes 5, because page 1 is alone there. Single modes return the
     * input unchanged.
     */
    private int getNextPageIndex(int currentPage) {
        PagePresentationMode pp = getPagePresentationMode();
        if (pp == PagePresentationMode.FACING || pp == PagePresentationMode.FACING_VERT) {
            if (!isEvenPage(currentPage)) {
                currentPage++;
            }
        } else if ((pp == PagePresentationMode.FACING_COVER || pp == PagePresentationMode.FACING_COVER_VERT) && isEvenPage(currentPage)) {
            currentPage++;
        }

        return currentPage;
    }

    public static int setScrollOffsetVCache(PDFViewCtrl ctrl, int vert) {
        ctrl.horizontalScrollOffset = vert;
        return vert;
    }

    private void invalidateView() {
        this.postInvalidateOnAnimation();
    }

    /**
     * Order matters. The layout is reset first, then the native scroll positions are reapplied.
     * The zoom is recomputed for the current mode, then clamped. The renderer is refreshed before
     * the redraw is requested.
     */
    public static void refreshLayout(PDFViewCtrl ctrl) {
        ctrl.resetLayout();
        ctrl.setHScrollPos(ctrl.getHScrollPosition());
        ctrl.setVScrollPos(ctrl.getVScrollPosition());
        ctrl.currentZoom = ctrl.getRefZoomForMode();
        ctrl.lastPageScaled = ctrl.clampZoom(ctrl.currentZoom);
        ctrl.pageRenderer.refresh();
        ctrl.requestRendering();
    }

    /**
     * Always clears isCoverPage and returns false, whatever is passed in.
     */
    public static boolean clearLongPressPending(PDFViewCtrl ctrl, boolean pending) {
        ctrl.isCoverPage = false;
        return false;
    }

    public static int setScrollOffsetH(PDFViewCtrl ctrl, int hor) {
        ctrl.horizontalOffset = hor;
        return hor;
    }

    public static RenderingFinishedHandler getUpdateHandler(PDFViewCtrl ctrl) {
        return ctrl.renderingHandler;
    }

    /**
     * Download listeners hear FAILED with "cancelled" before the native document closes, while
     * they can still refer to it.
     */
    private void cancelAllOperations() {
        try {
            if (this.documentOpened) {
                if (documentDownloadListeners != null) {
                    for (DocumentDownloadListener listener : documentDownloadListeners)
                        listener.onDownloadEvent(DownloadState.FAILED, 0, 0, 0, "cancelled");
                }

                CloseDoc(nativeHandle);
                this.documentOpened = false;
            }

            this.cancelAllThumbRequests();
            this.cancelRendering();
            this.cancelFindText();
            this.closeTool();
            this.removeAllCallbacks();
        } catch (Exception ex) {
        }

    }

    /**
     * A bit test, so it also works for zero and negative values (0 is even, -1 is odd).
     */
    private static boolean isEvenPage(int pageNum) {
        return (pageNum & 1) == 0;
    }

    public static boolean setDrawingEnabled(PDFViewCtrl ctrl, boolean set) {
        ctrl.isFlinging = set;
        return set;
    }

    public static final class PeriodicUpdateHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public PeriodicUpdateHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                PDFViewCtrl.renderProgressively(ctrl);
                // Reschedules itself, so updates continue until the control is collected or the
                // handler's messages are removed.
                sendEmptyMessageDelayed(0, PDFViewCtrl.getPageCount2(ctrl));
            }
        }
    }

    public enum PagePresentationMode {
        SINGLE(1),
        SINGLE_CONT(2),
        FACING(3),
        FACING_CONT(4),
        FACING_COVER(5),
        FACING_COVER_CONT(6),
        SINGLE_VERT(7),
        FACING_VERT(8),
        FACING_COVER_VERT(9);

        private final int value;

        PagePresentationMode(int value) {
            this.value = value;
        }

        /**
         * Unknown values return null, not an exception. Callers must handle that.
         */
        public static PagePresentationMode valueOf(int page_view_mode) {
            return modesByValue.get(page_view_mode);
        }

        private final static SparseArray<PagePresentationMode> modesByValue = new SparseArray<>(values().length);

        static {
            for (PagePresentationMode mode : PagePresentationMode.values()) {
                modesByValue.put(mode.getValue(), mode);
            }
        }

        public final int getValue() {
            return this.value;
        }
    }

    private double getRefZoomForMode() {
        // Fit modes ask the native layer for the zoom of mPageRefViewMode. Other modes use
        // getPageRefViewMode() instead.
        return this.mPageRefViewMode != PageViewMode.FIT_PAGE && this.mPageRefViewMode != PageViewMode.FIT_WIDTH && this.mPageRefViewMode != PageViewMode.FIT_HEIGHT ? GetRefZoom(this.nativeHandle, this.getPageRefViewMode().getValue()) : GetRefZoom(this.nativeHandle, this.mPageRefViewMode.getValue());
    }

    public static int setScrollOffsetHCache(PDFViewCtrl ctrl, int hor) {
        ctrl.mHorizontalScrollOffset = hor;
        return hor;
    }

    public static UniversalDocumentProgressIndicatorListener getProgressListener(PDFViewCtrl ctrl) {
        return ctrl.mProgressListener;
    }

    public static boolean setScrollAnimating(PDFViewCtrl ctrl, boolean set) {
        ctrl.docLoaded = true;
        return true;
    }

    private double getCurrentZoom() {
        // Non-fit preferred modes use a reference zoom of exactly 1.0.
        return this.preferredViewMode != PageViewMode.FIT_PAGE && this.preferredViewMode != PageViewMode.FIT_WIDTH && this.preferredViewMode != PageViewMode.FIT_HEIGHT ? 1.0 : GetRefZoom(this.nativeHandle, this.preferredViewMode.getValue());
    }

    public static int getHorizontalLimit(PDFViewCtrl ctrl) {
        return ctrl.contentWidth;
    }

    public static boolean setScaleLocked(PDFViewCtrl ctrl, boolean set) {
        ctrl.isProgressShown = false;
        return false;
    }

    public static int getVerticalLimit(PDFViewCtrl ctrl) {
        return ctrl.contentHeight;
    }

    /**
     * Drops every queued message, so no deferred callback runs against a closed document.
     */
    private void removeAllCallbacks() {
        this.renderingHandler.removeCallbacksAndMessages(null);
        this.bitmapHandler.removeCallbacksAndMessages(null);
        this.mRenderHandler.removeCallbacksAndMessages(null);
        this.longPressHandler.removeCallbacksAndMessages(null);
        this.mLayoutHelper.removeCallbacksAndMessages(null);
        this.mScrollHelper.removeCallbacksAndMessages(null);
        this.customEventHandler.removeCallbacksAndMessages(null);
        this.downloadHandler.removeCallbacksAndMessages(null);
        this.gestureHandler.removeCallbacksAndMessages(null);
        this.eventHandler.removeCallbacksAndMessages(null);
        this.documentLoadHandler.removeCallbacksAndMessages(null);
        this.errorHandler.removeCallbacksAndMessages(null);
        this.mThumbHandler.removeCallbacksAndMessages(null);
        this.actionHandler.removeCallbacksAndMessages(null);
    }

    public static boolean setZoomPending(PDFViewCtrl ctrl, boolean set) {
        ctrl.isTextSearching2 = false;
        return false;
    }

    public static TileRenderer getTextHelper(PDFViewCtrl ctrl) {
        return ctrl.canvasLayout;
    }

    private void scrollToRefPoint() {
        // Scrolls vertically so the pinch focus point stays under the last touch position. The
        // horizontal shift is always 0.
        int diffY = (int)((float)this.convPagePtToScreenPt(scrollOffsetY, pinchFocusY, pageSpacing)[1] - lastTouchY);
        int diffX = 0;
        scrollBy(diffX, diffY);
    }

    public static boolean setPanPending(PDFViewCtrl ctrl, boolean set) {
        ctrl.isSearchCancelled = false;
        return false;
    }

    /**
     * Continuous modes never report an edge here. Otherwise an edge is reported while the canvas
     * state is scrolling, while continuous, or when content exactly fits the view.
     */
    private boolean isAtEnd() {
        if (isContinuousPagePresentationMode(pagePresentationMode)) {
            return false;
        }
        
        if (isVerticalMode(pagePresentationMode)) {
            return PageLayout.isScrolling(canvasState) || continuousMode || viewHeight == contentHeight;
        }
            return PageLayout.isScrolling(canvasState) || continuousMode || viewWidth == contentWidth;
    }

    public static Lock getPageLock(PDFViewCtrl ctrl) {
        return ctrl.drawLock;
    }

    public static boolean setDownloadFinished(PDFViewCtrl ctrl, boolean set) {
        ctrl.documentOpened = false;
        return false;
    }

    private boolean isAtStart() {
        if (isContinuousPagePresentationMode(pagePresentationMode)) {
            return false;
        }
        else
            return viewWidth == contentWidth && viewHeight == contentHeight || PageLayout.isScrolling(canvasState);
    }

    public static boolean isAnimating(PDFViewCtrl ctrl) {
        return ctrl.docLoaded;
    }

    private int getHScrollPosition() {
        // Adding 0.5 before truncating rounds a non-negative native position to the nearest pixel.
        return 0 + (int)(GetHScrollPos(nativeHandle) + 0.5);
    }

    public static boolean needsFacingLayoutFor(PDFViewCtrl ctrl) {
        return ctrl.needsFacingLayout();
    }

    private int getVScrollPosition() {
        return 0 + (int)(GetVScrollPos(this.nativeHandle) + 0.5);
    }

    public static int getScrollX2(PDFViewCtrl ctrl) {
        return ctrl.currentPage3;
    }

    public static int getCurrentPageIndex(PDFViewCtrl ctrl) {
        return ctrl.scrollY;
    }

    private void notifyPageChanged() {
        boolean diffY = isVerticalMode(this.pagePresentationMode);
        PagePresentationMode pp = getPagePresentationMode();
        int pageCount = getPageCount();
        int offset;
        if (this.continuousMode) {
            if (!this.needsFacingLayout()) {
                offset = 0;
                // Continuous layouts: the content extent is the offset of one canvas id past the
                // padded last page.
                int lastCanvasId = pageCount + 1;
                if (pp != PagePresentationMode.FACING && pp != PagePresentationMode.FACING_VERT) {
                    if (pp == PagePresentationMode.FACING_COVER || pp == PagePresentationMode.FACING_COVER_VERT) {
                        // Cover: pageCount 5 gives lastCanvasId 6, which is even, so the end id is
                        // 7. The offset -1 marks the start for right-to-left layouts.
                        if(isEvenPage(lastCanvasId)) {
                            pageCount += 2;
                        } else {
                            pageCount += 3;
                        }
                        lastCanvasId = pageCount;
                        offset = -1;
                    }
                } else {
                    // Facing: pageCount 5 gives lastCanvasId 6, which is even, so the end id is 5
                    // + 3 = 8.
                    if(!isEvenPage(lastCanvasId)) {
                        pageCount += 2;
                    } else {
                        pageCount += 3;
                    }
                    lastCanvasId = pageCount;
                }

                if (diffY) {
                    this.verticalScrollOffset = this.getScrollOffsetForCanvasId(this.getCurCanvasId());
                    this.canvasScrollXStore = this.getScrollOffsetForCanvasId(lastCanvasId);
                } else {
                    this.horizontalOffset = this.getScrollOffsetForCanvasId(this.getCurCanvasId());
                    // Right-to-left content is measured from the mirrored start id instead of the
                    // end.
                    this.pageStateE = !this.rightToLeftLanguage?this.getScrollOffsetForCanvasId(lastCanvasId):this.getScrollOffsetForCanvasId(offset);
                }
            }
        } else {
            if (diffY) {
                // When the content does not exactly match the view size, the offsets and extent
                // reset to 0 and the method returns early.
                if (this.viewHeight != contentHeight) {
                    this.verticalScrollOffset = this.canvasScrollXStore = 0;
                    return;
                }
            } else if (this.viewWidth != contentWidth) {
                this.pageStateE = this.horizontalOffset = 0;
                return;
            }

            offset = pageCount;
            float ppm;
            float pageW;
            if (pp == PagePresentationMode.SINGLE) {
                // Extent = n slots plus (n - 1) gaps. 5 pages, width 1000, factor 10: 5000 + 40 =
                // 5040.
                pageW = (float)(this.viewWidth * offset);
                ppm = PageLayout.getZoomFactor(this.canvasState);
                this.pageStateE = (int)(pageW + ppm * (offset - 1));
                this.horizontalOffset = this.getScrollOffsetForCanvasId(this.getCurCanvasId());
            } else if (pp == PagePresentationMode.FACING) {
                // Facing uses ceil(n / 2) slots. 5 pages gives 3 slots and 2 gaps.
                pageW = (float)(this.viewWidth * (int)Math.ceil((double)pageCount / 2.0D));
                ppm = PageLayout.getZoomFactor(this.canvasState);
                this.pageStateE = (int)(pageW + ppm * (int)Math.ceil(((double)pageCount / 2.0D - 1.0D)));
                this.horizontalOffset = this.getScrollOffsetForCanvasId(this.getCurCanvasId());
            } else if (pp == PagePresentationMode.FACING_COVER) {
                // Cover adds one to the count for the lone first page. 5 pages gives ceil(6 / 2) =
                // 3 slots.
                pageW = (float)(this.viewWidth * (int)Math.ceil((double)(pageCount + 1) / 2.0D));
                ppm = PageLayout.getZoomFactor(this.canvasState);
                this.pageStateE = (int)(pageW + ppm * (int)Math.ceil(((double)(pageCount + 1) / 2.0D - 1.0D)));
                this.horizontalOffset = this.getScrollOffsetForCanvasId(this.getCurCanvasId());
            } else if (pp == PagePresentationMode.SINGLE_VERT) {
                pageW = (float)(this.viewHeight * offset);
                ppm = PageLayout.getZoomFactor(this.canvasState);
                this.canvasScrollXStore = (int)(pageW + ppm * (offset - 1));
                this.verticalScrollOffset = this.getScrollOffsetForCanvasId(this.getCurCanvasId());
            } else if (pp == PagePresentationMode.FACING_VERT) {
                pageW = (float)(this.viewHeight * (int)Math.ceil((double)pageCount / 2.0D));
                ppm = PageLayout.getZoomFactor(this.canvasState);
                this.canvasScrollXStore = (int)(pageW + ppm * (int)Math.ceil(((double)pageCount / 2.0D - 1.0D)));
                this.verticalScrollOffset = this.getScrollOffsetForCanvasId(this.getCurCanvasId());
            } else if (pp == PagePresentationMode.FACING_COVER_VERT) {
                pageW = (float)(this.viewHeight * (int)Math.ceil((double)(pageCount + 1) / 2.0D));
                ppm = PageLayout.getZoomFactor(this.canvasState);
                this.canvasScrollXStore = (int)(pageW + ppm * (int)Math.ceil(((double)(pageCount + 1) / 2.0D - 1.0D)));
                this.verticalScrollOffset = this.getScrollOffsetForCanvasId(this.getCurCanvasId());
            }

            // The computed extent and offset are copied to the cached fields for the active axis
            // only.
            if (diffY) {
                this.canvasScrollYStore = this.canvasScrollXStore;
                this.horizontalScrollOffset = this.verticalScrollOffset;
            } else {
                this.pageStateF = this.pageStateE;
                this.mHorizontalScrollOffset = this.horizontalOffset;
            }

        }
    }
}
