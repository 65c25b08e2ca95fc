package com.soldebex.pdf;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public class PDFViewCtrl extends ViewGroup {

    private static boolean debugEnabled = false;

    private boolean docLocked;

    private ToolManager toolManager;

    // Cumulative scroll offsets per canvas id.
    private int[] canvasOffsets;

    private int scrollY;

    /* Viewing parameters */
    private int viewWidth = 0;   // Current width of the view port.
    private int viewHeight = 0; // Current height of the view port.
    private int contentWidth = 0;  // Current width of the view canvas.
    private int contentHeight = 0;  // Current height of the view canvas.

    /* Scroll positions used while sliding when the view and its canvas differ in size. */
    private int mHorizontalScrollOffset = 0;
    private int horizontalScrollOffset = 0;

    /**
     * Whether maintain zoom is enabled.
     */
    private boolean continuousMode = false;

    // Cached Y scroll offsets per canvas id.
    private SparseIntArray canvasOffsetsY = new SparseIntArray();

    /**
     * Whether {@link #canvasOffsets} has been computed.
     */
    private boolean isConversionPending;

    private final ActionCompletedHandler actionCompletedHandler;

    /**
     * The list of doc page sizes.
     */
    private SparseArray<double[]> mPageSizes;

    private boolean renderPending;

    /**
     * Page presentation mode.
     */
    private PagePresentationMode pagePresentationMode;

    private OverScroller scroller;
    private OverScroller pageScroller;
    private OverScroller secondaryScroller;

    private PageLayout canvasState;

    private ViewCtrlHelper viewCtrlHelper;

    // Right-to-left layout
    private boolean rightToLeftLanguage;

    private long nativeHandle = 0;
    private long lastRenderTimeB;

    public static final class ActionCompletedHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public ActionCompletedHandler(PDFViewCtrl ctrl) {
            this.ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            // The weak reference lets a destroyed control be collected; messages that arrive after
            // that, or with no listener, are dropped.
            if (ctrl != null && getActionCompletedListener(ctrl) != null) {
                Object obj = msg.obj;
                if (obj instanceof Vector) {
                    // The payload is expected to be a Vector whose first element is the Action;
                    // any other payload is ignored.
                    Action action = (Action) ((Vector) obj).elementAt(0);
                    getActionCompletedListener(ctrl).onActionCompleted(action);
                }
            }
        }
    }

    public static final class ErrorReportHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public ErrorReportHandler(PDFViewCtrl ctrl) {
            this.ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null && getErrorReportListener(ctrl) != null) {
                Object obj = msg.obj;
                if (obj instanceof Vector) {
                    String message = (String) ((Vector) obj).elementAt(0);
                    getErrorReportListener(ctrl).onErrorReportEvent(message);
                }
            }
        }
    }

    public static final class LongPressHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public LongPressHandler(PDFViewCtrl ctrl) {
            this.ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                ctrl.onLongPress(getLongPressEvent(ctrl));
                setLongPressHandled(ctrl, true);
            }
        }
    }

    public static final class DocumentLoadedHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public DocumentLoadedHandler(PDFViewCtrl ctrl) {
            this.ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                if (getDocumentLoadListeners(ctrl) != null && isDocumentLoadNotifyPending(ctrl)) {
                    setDocumentLoadNotifyPending(ctrl, false);
                    for (DocumentLoadListener listener : (CopyOnWriteArrayList<DocumentLoadListener>) getDocumentLoadListeners(ctrl)) {
                        listener.onDocumentLoaded();
                    }
                }
                // Loading is marked finished even when no notification was pending, so the tracker
                // never stays in the loading state.
                getDocumentLoadTracker(ctrl).finishLoading();
            }
        }
    }

    public static final class PeriodicUpdateHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public PeriodicUpdateHandler(PDFViewCtrl ctrl) {
            this.ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl == null) {
                return;
            }

            renderProgressively(ctrl);

            // The handler reschedules itself after each pass, so updates repeat until the control
            // is collected or the messages are removed.
            sendEmptyMessageDelayed(0, getPageCount2(ctrl));
        }
    }

    /**
     * A text selection, backed by a native handle.
     */
    public class Selection {
        private long handle;

        private Selection(long handle, Object ref) {
            this.handle = handle;
        }

        public String getAsHtml() {
            return getSelectionAsHtml(handle);
        }

        public String getAsUnicode() {
            return getSelectionAsUnicode(handle);
        }

        public int getPageNum() {
            return getSelectionPageNum(handle);
        }

        public double[] getQuads() {
            return getSelectionQuads(handle);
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

        private static SparseArray<PagePresentationMode> modesByValue = new SparseArray<>(9);
        private final int value;

        static {
            PagePresentationMode[] modes = values();
            for (PagePresentationMode mode : modes) {
                modesByValue.put(mode.value, mode);
            }
        }

        PagePresentationMode(int value) {
            this.value = value;
        }

        public static PagePresentationMode valueOf(int value) {
            // Returns null for values outside 1 to 9.
            return modesByValue.get(value);
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * @param annot the annotation
     * @param pageNum the page the annotation is on
     * @return the screen rect of the annotation
     */
    public Rect getScreenRectForAnnot(Annot annot, int pageNum) {
        return new Rect(GetScreenRectForAnnot(nativeHandle, annot.handle, pageNum));
    }

    public int getScrollOffsetForCanvasId(int canvasId) {
        PagePresentationMode viewMode = getPagePresentationMode();
        boolean vertical = isVerticalMode(viewMode);

        boolean swap = !vertical && rightToLeftLanguage;

        int pageCount = getPageCount();
        int effPages = pageCount;
        boolean contiMode = continuousMode;

        if (contiMode) {
            // In cover mode the first page stands alone, so an even count leaves the last page
            // unpaired. The count is bumped to keep the last canvas id reachable; for example, 4
            // pages give 5 slots.
            if (viewMode == PagePresentationMode.FACING_COVER
                    || viewMode == PagePresentationMode.FACING_COVER_VERT) {
                if (isEvenPage(effPages)) {
                    effPages += 1;
                }
            }
            // Plain facing mode pairs pages from the start, so an odd count is rounded up to the
            // next even number; for example, 5 pages become 6.
            if (viewMode == PagePresentationMode.FACING
                    || viewMode == PagePresentationMode.FACING_VERT) {
                if (!isEvenPage(effPages)) {
                    effPages++;
                }
            }

            // The step is the number of page ids one canvas spans: one in single modes, two in
            // facing modes.
            int step = 2;
            if (viewMode == PagePresentationMode.SINGLE
                    || viewMode == PagePresentationMode.SINGLE_VERT) {
                step = 1;
            }

            // The table is built only once, and only when no facing layout is still pending. Until
            // then a missing table makes the method return 0.
            if (!needsFacingLayout() && !isConversionPending) {
                int reservedDistance = (int) PageLayout.getZoomFactor(canvasState);
                long[] cap0 = getAllCanvasPixelSizes();
                // With no canvas size information there is nothing to accumulate, so the offset is
                // 0 and no table is built.
                if (cap0 == null || cap0.length == 0) {
                    return 0;
                }
                // Sized pageCount + 2 so canvas ids can index directly, with slot 0 holding the
                // zero offset. An id one past the page count still fits, which covers the extra
                // slot a cover or facing layout adds.
                canvasOffsets = new int[pageCount + 2];
                int offset = 0;
                int ind, pos;
                ind = (viewMode == PagePresentationMode.FACING
                        || viewMode == PagePresentationMode.FACING_VERT) ? 2 : 1;
                // The size array is read in strides of three starting at index 1, and backwards
                // from length - 2 when pages run right to left. This assumes the array holds three
                // values per canvas with the wanted extent in the middle slot.
                pos = swap ? cap0.length - 2 : 1;
                int posInc = swap ? -3 : 3;
                canvasOffsets[0] = offset;
                while (ind <= effPages) {
                    // Offsets accumulate, so each entry is the sum of every earlier canvas extent
                    // plus one gap per canvas. For extents 800 and 820 with a gap of 10, the
                    // entries come out as 810 and 1640.
                    offset += (int) cap0[pos] + reservedDistance;
                    canvasOffsets[ind] = offset;
                    ind += step;
                    pos += posInc;
                }

                // The flag stops the table being rebuilt on later calls. Any change to page sizes,
                // zoom or mode has to clear it again, or stale offsets are returned.
                isConversionPending = true;
            }

            if (canvasOffsets == null || canvasOffsets.length == 0) {
                return 0;
            }

            int index = canvasId;

            // With right-to-left pages the id is mirrored against the effective page count, so the
            // first page maps to the far end of the table. Plain cover mode mirrors one id less.
            if (swap) {
                int reverseStep = effPages;
                if (viewMode == PagePresentationMode.FACING_COVER) {
                    reverseStep--;
                }

                index = reverseStep - index;
                // The index is clamped into the table so an out-of-range canvas id gives the first
                // or last offset rather than throwing.
                return canvasOffsets[Math.min(canvasOffsets.length - 1, Math.max(0, index))];
            } else {
                // Subtracting one step makes the first canvas start at offset 0. For facing mode,
                // canvas id 2 reads slot 0.
                return canvasOffsets[Math.min(canvasOffsets.length - 1, Math.max(0, index - step))];
            }

        } else {
            // In non-continuous mode the canvas id is mirrored here so that the fixed-size
            // formulas below lay canvases out from the other end.
            if (swap) {
                int reverseStep = 0;
                if (getPagePresentationMode() == PagePresentationMode.FACING) {
                    reverseStep = effPages;
                    if (!isEvenPage(effPages)) {
                        reverseStep++;
                    }
                    // In facing mode the count is rounded up to even and then two is added,
                    // matching the ((id / 2) - 1) formula so that mirrored ids stay in range.
                    reverseStep = reverseStep + 2;
                } else if (getPagePresentationMode() == PagePresentationMode.FACING_COVER
                        && isEvenPage(effPages)) {
                    reverseStep = effPages + 1;
                    reverseStep++;
                } else {
                    reverseStep = effPages + 1;
                }
                canvasId = reverseStep - canvasId;
            }
        }

        // Without a table, every canvas is assumed to be one viewport long plus a zoom-derived
        // gap. For example, canvas 3 in single mode with a view height of 1000 and a gap of 10
        // gives 2 * 1010 = 2020.
        if (viewMode == PagePresentationMode.SINGLE
                || viewMode == PagePresentationMode.SINGLE_VERT) {
            if (vertical) {
                return (int) (PageLayout.getZoomFactor(canvasState) * (canvasId - 1)
                        + viewHeight * (canvasId - 1));
            } else {
                return (int) (PageLayout.getZoomFactor(canvasState) * (canvasId - 1)
                        + viewWidth * (canvasId - 1));
            }
        } else if (viewMode == PagePresentationMode.FACING
                || viewMode == PagePresentationMode.FACING_VERT) {
            if (vertical) {
                // Facing canvases cover two ids, so the canvas index is id / 2 - 1; ids 2 and 3
                // both map to index 0.
                return (int) (PageLayout.getZoomFactor(canvasState) * (canvasId / 2 - 1)
                        + viewHeight * (canvasId / 2 - 1));
            } else {
                return (int) (PageLayout.getZoomFactor(canvasState) * (canvasId / 2 - 1)
                        + viewWidth * (canvasId / 2 - 1));
            }
        } else if (viewMode == PagePresentationMode.FACING_COVER
                || viewMode == PagePresentationMode.FACING_COVER_VERT) {
            if (vertical) {
                // Cover mode shifts by one before halving, so id 1 (the lone cover) maps to index
                // 0 and ids 2 and 3 map to index 1.
                return (int) (PageLayout.getZoomFactor(canvasState) * ((canvasId + 1) / 2 - 1)
                        + viewHeight * ((canvasId + 1) / 2 - 1));
            } else {
                return (int) (PageLayout.getZoomFactor(canvasState) * ((canvasId + 1) / 2 - 1)
                        + viewWidth * ((canvasId + 1) / 2 - 1));
            }
        }
        // Modes not listed above have no offset and always return 0.
        return 0;
    }// getScrollOffsetForCanvasId

    /**
     * Gets the scroll X offset for the given page while sliding. This can be used by tools
     * to position views on the correct page during page sliding.
     *
     * @param pageNum the page number
     * @return the scroll x offset
     */
    public int getScrollXOffsetInTools(int pageNum) {
        // Tools need a correction only while the canvases are sliding in maintain-zoom mode; at
        // any other time the offset is 0.
        if (!continuousMode || !PageLayout.isScrolling(canvasState)) {
            return 0;
        }

        int activeCanvasId = PageLayout.getLastPage(canvasState);
        int slidingTargetCanvasId = getNextPageIndex(pageNum);
        if (activeCanvasId == slidingTargetCanvasId) {
            return PageLayout.getOffsetX(canvasState);
        } else {
            // For a page on a different canvas, the active canvas's own start is removed so the
            // result is relative to where that canvas begins.
            int activeScrollOffset = PageLayout.getOffsetX(canvasState) - getScrollOffsetForCanvasId(activeCanvasId);
            return activeScrollOffset;
        }
    }

    /**
     * Gets the scroll Y offset for the given page while sliding. This can be used by tools
     * to position views on the correct page during page sliding.
     *
     * @param pageNum the page number
     * @return the scroll y offset
     */
    public int getScrollYOffsetInTools(int pageNum) {
        if (!continuousMode || !PageLayout.isScrolling(canvasState)) {
            return 0;
        }

        int activeCanvasId = PageLayout.getLastPage(canvasState);
        int slidingTargetCanvasId = getNextPageIndex(pageNum);
        if (activeCanvasId == slidingTargetCanvasId) {
            return PageLayout.getCachedLayoutId(canvasState);
        }
        int scrollYOffset = 0;
        if (slidingTargetCanvasId < activeCanvasId) {
            double[] pageSize = mPageSizes.get(slidingTargetCanvasId);
            if (pageSize != null) {
                // When sliding back to an earlier canvas, the view lands at its bottom: the page
                // height minus the view height, floored at 0.
                scrollYOffset = getPageFromPoints(pageSize) - viewHeight;
                scrollYOffset = Math.max(0, scrollYOffset);
            }
        }

        if (slidingTargetCanvasId != activeCanvasId) {
            // Integer.MIN_VALUE is the "not cached" marker. A cached offset always overrides the
            // bottom-of-page estimate above.
            int targetOffset = canvasOffsetsY.get(slidingTargetCanvasId, Integer.MIN_VALUE);
            if (targetOffset != Integer.MIN_VALUE) {
                scrollYOffset = targetOffset; // return the cached target offset
            }
        }

        return scrollYOffset;
    }

    /**
     * @return the Selection object that contains all of the quad and page
     * number information to describe a single selection.
     */
    public Selection getSelection(int pageNum)
    {
        return new Selection(GetSelection(nativeHandle, pageNum), this);
    }

    /**
     * @return page number on which the text selection begins.
     */
    public int getSelectionBeginPage() {
        return GetSelectionBeginPage(nativeHandle);
    }

    /**
     * @return page number on which the text selection ends.
     */
    public int getSelectionEndPage() {
        return GetSelectionEndPage(nativeHandle);
    }

    /**
     * @return the horizontal sliding offset, or zero if there is no sliding.
     */
    public int getSlidingScrollX() {
        if (PageLayout.isScrolling(canvasState)) {
            return PageLayout.getOffsetX(canvasState);
        }

        return 0;
    }

    /**
     * @return the vertical sliding offset, or zero if there is no sliding.
     */
    public int getSlidingScrollY() {
        if (PageLayout.isScrolling(canvasState)) {
            return PageLayout.getCachedLayoutId(canvasState);
        }

        return 0;
    }

    /**
     * Requests the thumbnail of a page asynchronously.
     *
     * @param pageNum the page associated with the retrieved thumbnail
     */
    public void getThumbAsync(final int pageNum)
    {
        GetThumbAsync(this.nativeHandle,pageNum,this.lastRenderTimeB);
    }//get

    /**
     * Returns the ToolManager of this PDFViewCtrl.
     *
     * @return the current ToolManager
     */
    public ToolManager getToolManager() {
        return toolManager;
    }

    /**
     * Gets the vertical scroll position.
     *
     * @return the tracked vertical scroll position if maintain zoom is enabled,
     * otherwise {@link android.view.View#getScrollY()}.
     */
    public int getVScrollPos() {
        if (isMaintainZoomEnabled()) {
            return getVScrollPosition();
        }
        return getScrollY();
    }

    /**
     * Gets the height of the view canvas.
     *
     * @return The height, in pixels.
     */
    public int getViewCanvasHeight() {
        return contentHeight;
    }

    /**
     * Gets the width of the view canvas.
     *
     * @return The width, in pixels.
     */
    public int getViewCanvasWidth() {
        return contentWidth;
    }

    /**
     * Gets the page numbers of the currently visible pages.
     *
     * @return A list of the visible pages.
     */
    public int[] getVisiblePages() {
        return GetVisiblePages(this.nativeHandle); //getVisiblePages
    }//getVP

    /**
     * Gets the page numbers of the currently visible pages, including pages
     * of the neighboring canvases while the view is sliding.
     *
     * @return A list of the visible pages.
     */
    public int[] getVisiblePagesInTransition() {
        if (!PageLayout.isScrolling(canvasState)) {
            return GetVisiblePages(this.nativeHandle);
        } else {
            // While sliding with a canvas larger than the view outside continuous mode, the
            // tracked offsets are used instead of the view scroll, since the view scroll does not
            // follow the slide.
            int scrollX = (viewWidth != contentWidth && !continuousMode) ? mHorizontalScrollOffset : getScrollX();
            int scrollY = (viewHeight != contentHeight && !continuousMode) ? horizontalScrollOffset : getScrollY();

            int centerCanvasId;
            if (isVerticalMode(pagePresentationMode)) {
                centerCanvasId = getPageForScrollOffset(scrollY);
            } else {
                centerCanvasId = getPageForScrollOffset(scrollX);
            }

            // The canvases on each side of the centre are included because they can be partly on
            // screen during a slide.
            int prevCanvasId = PageLayout.getPrevPageFor(canvasState, centerCanvasId);
            int nextCanvasId = PageLayout.getNextPageFor(canvasState, centerCanvasId);

            ArrayList<Integer> pageList = new ArrayList<Integer>();
            for (Integer page : getVisiblePageList(prevCanvasId)) {
                // Pages shared between canvases are added once, so the result has no duplicates
                // and keeps the order previous, centre, next.
                if (!pageList.contains(page)) {
                    pageList.add(page);
                }
            }
            for (Integer page : getVisiblePageList(centerCanvasId)) {
                if (!pageList.contains(page)) {
                    pageList.add(page);
                }
            }
            for (Integer page : getVisiblePageList(nextCanvasId)) {
                if (!pageList.contains(page)) {
                    pageList.add(page);
                }
            }

            int[] visiblePages = new int[pageList.size()];
            int index = 0;
            for (int page : pageList) {
                visiblePages[index++] = page;
            }

            return visiblePages;
        }
    }

    /**
     * Return the current zoom level.
     *
     * @return The current zoom level.
     */
    public double getZoom() {
        return GetZoom(this.nativeHandle); //getZoom
    }

    /**
     * @return whether zooming is enabled.
     */
    public boolean getZoomEnabled() {
        return zoomEnabled;
    }

    /**
     * Gets the reference zoom for the given page view mode.
     *
     * @param viewMode The page view mode; one of FIT_PAGE, FIT_WIDTH or FIT_HEIGHT.
     * @return Zoom for the desired ViewMode.
     * @throws PDFNetException if the view mode is not a fitting mode
     */
    public double getZoomForViewMode(PageViewMode viewMode) throws PDFNetException {
        if (viewMode != PageViewMode.FIT_PAGE &&
                viewMode != PageViewMode.FIT_WIDTH &&
                viewMode != PageViewMode.FIT_HEIGHT) {
            // Only the fitting modes have a reference zoom; any other mode is rejected before the
            // native call.
            throw new PDFNetException("", 0L, "PDFViewCtrl", "getZoomForViewMode",
                "viewMode must be one of PageViewMode.FIT_PAGE, PageViewMode.FIT_WIDTH, or PageViewMode.FIT_HEIGHT");
        }
        return GetRefZoom(this.nativeHandle, viewMode.getValue());
    }

    /**
     * Jump to the first page in the document.
     *
     * @return Returns true if successful.
     */
    public boolean gotoFirstPage() {
        // Negative 2 and positive 2 are passed as special targets for the first and last page, not
        // as page numbers.
        return goToPage(-2, 0, false);
    }

    /**
     * Jump to the last page in the document.
     *
     * @return Returns true if successful.
     */
    public boolean gotoLastPage() {
        return goToPage(2, 0, false);
    }

    /**
     * Jump to the next page in the document, optionally using a short animation.
     *
     * @param animate set to true for a short animation
     */
    public void gotoNextPage(boolean animate) {
        // Outside continuous modes, an animated move at the end of a canvas slides to the
        // neighbouring canvas over the system's short animation time instead of calling goToPage.
        if(animate && !isContinuousPagePresentationMode(pagePresentationMode)
        && isAtEnd())
        {
            // use default animation time from Android resources
            int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);

            PageLayout.scrollToPageAt(canvasState, PageLayout.getNextPageFor(canvasState, getCurCanvasId()), duration);
        }else {
            goToPage(1, 0, animate);
        }
    }//nextPage

    /**
     * Jump to the next page in the document.
     *
     * @return Returns true if successful.
     */
    public boolean gotoNextPage() {
        return goToPage(1, 0, false);
    }

    /**
     * Jump to the previous page in the document, optionally using a short animation.
     *
     * @param animate set to true for a short animation
     */
    public void gotoPreviousPage(boolean animate) {
        if(animate && !isContinuousPagePresentationMode(pagePresentationMode)
        && isAtEnd())
        {
            // use default animation time from Android resources
            int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);

            PageLayout.scrollToPageAt(canvasState, PageLayout.getPrevPageFor(canvasState, getCurCanvasId()), duration);
        }else {
            goToPage(-1, 0, animate);
        }
    }//previous

    /**
     * Jump to the previous page in the document.
     *
     * @return Returns true if successful.
     */
    public boolean gotoPreviousPage() {
        return goToPage(-1, 0, false);
    }

    public boolean handleDoubleTap(MotionEvent e) {

        doubleTapPending = true;

        // if the TM has handled the double tap then return true, otherwise
        // toggle between the reference zoom and a doubled zoom
        if(toolManager != null && toolManager.onDoubleTap(e)) {
            return true;
        }

        // With no document there is nothing to zoom, but the tap still counts as consumed.
        if (mDoc == null) {
            return true;
        }

        cancelRendering();

        double zoom = getZoom();

        // If the zoom differs from the fitting zoom by more than 0.01, a double tap returns to the
        // fit mode. Otherwise it doubles the zoom, clamped, around the tap point.
        if (Math.abs(zoom - getRefZoomForMode()) > 0.01f) {
            applyPageViewMode(mPageViewMode, true);
        } else {
            zoom = clampZoom2(zoom * 2);

            // keep center at current touch position
            setZoomAt(e.getX(), e.getY(), zoom);
        }

        return true;
    }//handleDoubleTap

    /**
     * @return true if the viewer has a text selection, or false otherwise.
     */
    public boolean hasSelection() {
        return HasSelection(this.nativeHandle); //hasSelection
    }
    /**
     * @return true if the viewer has a text selection on the specified page, or false otherwise.
     */
    public boolean hasSelectionOnPage(int page)
    {
        return HasSelectionOnPage(this.nativeHandle,page);
    }
    /**
     * Hide an annotation on a page. The annotation is removed visually
     * from the view canvas; the annotation in the document is unaffected.
     *
     * @param annot The annotation to hide.
     */
    public void hideAnnotation(Annot annot) {
        // With the annotation layer on, hiding only records the handle and redraws. Otherwise the
        // native renderer is asked to hide the annotation.
        if (annotationLayerEnabled) {
            annotKeys.add(annot.__GetHandle());
            invalidate();
        } else {
            HideAnnotation(this.nativeHandle, annot.handle);
        }
    }//hideAnnotation

    /**
     * @return Whether the annotation layer is enabled.
     */
    public boolean isAnnotationLayerEnabled() {
        return annotationLayerEnabled;
    }//annotationLayerEnabled

    /**
     * @param pagePresentationMode the presentation mode
     * @return Whether a mode is set to show pages in a continuous view
     */
    public boolean isContinuousPagePresentationMode(PagePresentationMode pagePresentationMode) {
        return pagePresentationMode == PagePresentationMode.SINGLE_CONT ||
            pagePresentationMode == PagePresentationMode.FACING_CONT ||
            pagePresentationMode == PagePresentationMode.FACING_COVER_CONT;
    }//isContinuousPagePresentationMode

    /**
     * @param pageNum the page number
     * @return true if the current sliding canvas is the canvas of the given page
     */
    public boolean isCurrentSlidingCanvas(int pageNum) {
        int lp = PageLayout.getLastPage(canvasState);
        if (lp == getNextPageIndex(pageNum)) {
            return true;
        }

        return false;
    }

    /**
     * @return true if a fling motion is in progress
     */
    public boolean isDuringFling() {
        // A fling is in progress only when the scroller has moved and there is also a velocity or
        // a pending page change.
        return (scroller.getCurrX() != 0 || scroller.getCurrY() != 0) && (PageLayout.getVelocityX(canvasState) != 0 || PageLayout.getPageChangeTarget(canvasState) != 0);
    }

    /**
     * @param pagePresentationMode the presentation mode
     * @return Whether the mode is set to show pages side by side.
     */
    public boolean isFacingPagePresentationMode(PagePresentationMode pagePresentationMode) {
        return pagePresentationMode == PagePresentationMode.FACING ||
            pagePresentationMode == PagePresentationMode.FACING_CONT ||
            pagePresentationMode == PagePresentationMode.FACING_COVER ||
            pagePresentationMode == PagePresentationMode.FACING_COVER_CONT ||
            pagePresentationMode == PagePresentationMode.FACING_VERT ||
            pagePresentationMode == PagePresentationMode.FACING_COVER_VERT;
    }//isFacingPagePresentationMode

    /**
     * Checks whether all rendering has completed.
     *
     * @return Whether all rendering is finished; false if the check fails.
     */
    public boolean isFinishedRendering() {
        boolean b = false;
        try {
            // A native failure is treated as rendering not finished, so callers keep waiting
            // rather than proceed.
            b = IsFinishedRendering(this.nativeHandle,false);
        } catch (Exception e) {
            // treat a failed check as not finished
        }
        return b;
    }

    /**
     * Checks whether all rendering has completed.
     *
     * @return Whether all rendering is finished; false if the check fails.
     */
    public boolean isFinishedRendering(boolean forPrintThisPart) {
        boolean b = false;
        try {
            b = IsFinishedRendering(this.nativeHandle,forPrintThisPart);
        } catch (Exception e) {
            // treat a failed check as not finished
        }
        return b;
    }//isFinishedRendering

    @Override
    public boolean isHardwareAccelerated() {
        return super.isHardwareAccelerated();
    }

    /**
     * @return Whether maintain zoom is enabled.
     */
    public boolean isMaintainZoomEnabled() {
        return continuousMode;
    }

    /**
     * @return true if the view is sliding while zoomed
     */
    public boolean isSlidingWhileZoomed() {
        return (PageLayout.isScrolling(canvasState)) && (PageLayout.isSlidingHorizontal(canvasState) || PageLayout.isSlidingVertical(canvasState) || PageLayout.isSlidingZoomed(canvasState));
    }

    @TargetApi(23)
    public boolean isStylusScaleEnabled() {
        return isStylusScaleMode;
    }

    /**
     * Checks whether there is text in the given rectangle.
     * @param x0
     * @param y0
     * @param x1
     * @param y1
     * @return true if there is text in the bounding box; otherwise false.
     */
    public boolean isThereTextInRect(double x0, double y0, double x1, double y1) {//isThereTextInRect
        try {
            // Any native failure is reported as no text found.
            return IsThereTextInRect(this.nativeHandle, x0, y0, x1, y1); //isThereTextInRect
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }//isThereTextInRect

    /**
     * Gets whether undo/redo operations are enabled for this instance.
     *
     * @return true if undo/redo is enabled
     */
    public boolean isUndoRedoEnabled() {
        return undoRedoEnabled;
    }//isUndoRedoEnabled

    /**
     * Whether this control holds a native instance.
     *
     * @return true if the native handle is set.
     */
    public boolean isValid() {
        // A zero handle means no native instance exists; every native call passes this handle.
        return this.nativeHandle != 0;
    } //isValid

    /**
     * @return Whether zooming in when adding an annotation is enabled
     */
    public boolean isZoomingInAddingAnnotationEnabled() {
        return zoomingInAddingAnnotationEnabled;
    }

    /**
     * Shows the given annotation on screen.
     *
     * @param annot
     * @param pageNum
     * @return the screen rect of the annotation
     */
    public Rect jumpToAnnotOnPage(Annot annot, int pageNum) {
        //put annot on screen
        Rect r = new Rect(ShowAnnotOnPage(this.nativeHandle, annot.__GetHandle(), pageNum));
        // The native call changes the scroll state, so the layout is reset and the view scrolled
        // to the new native position to stay in sync.
        resetLayout();
        scrollTo(getHScrollPosition(), getVScrollPosition());

        return r;
    }

    /**
     * Jumps to an annotation using its id. If an external annotation
     * manager has not been set, this method does nothing and returns null.
     *
     * @param annotationId
     * @return the screen rect of the requested annotation, or null if it cannot be shown.
     */
    public Rect jumpToAnnotWithID(String annotationId) {
        // Returns null both when there is no annotation manager and when the jump throws.
        if (annotManager == null) {
            return null;
        }

        try {
            Rect r = annotManager.jumpToAnnotWithID(annotationId);
            resetLayout();
            scrollTo(getHScrollPosition(), getVScrollPosition());
            return r;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (toolManager != null) {
            toolManager.onConfigurationChanged(newConfig);
        }
    }

    /**
     * A callback method for when a user double taps the touch screen.
     *
     * @param e
     * @return whether the double tap event has been consumed
     */
    public boolean onDoubleTap(MotionEvent e) {

        // if quick scale is enabled, handle this in onDoubleTapEvent
        if ( mScaleDetector.isQuickScaleEnabled() )
        {
            pageOrigin = new PointF( e.getX() , e.getY() ) ;
            return false;
        }

        boolean consumed = handleDoubleTap( e );

        if (toolManager != null) {
            toolManager.onDoubleTapEnd(e);
        }

        return consumed;
    }

    /**
     * Callback method for double tap events
     *
     * @param e The motion event that occurred.
     * @return true if the event is consumed, false otherwise.
     */
    public boolean onDoubleTapEvent(MotionEvent e) {
        boolean consumed = false;

        if ( null != toolManager )
        {
            consumed = toolManager.onDoubleTapEvent(e);
        }

        if ( !consumed )
        {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    isRenderingEnabled = true;
                    break;
                case MotionEvent.ACTION_UP:
                    isRenderingEnabled = false;

                    boolean isQuickDoubleTapOn = mScaleDetector.isQuickScaleEnabled();
                    // The quick-scale double tap is ignored if a fling happened during the
                    // gesture, so a drag-zoom does not also toggle the zoom.
                    if ( !isFlinging && isQuickDoubleTapOn )
                    {
                        consumed = handleDoubleTap( e );
                        if ( null != toolManager )
                        {
                            toolManager.onDoubleTapEnd( e ) ;
                        }
                    }
                    break;
            }
        }

        return consumed;
    }

    /**
     * A callback method for when a user touches the screen.
     *
     * @param e
     * @return boolean Whether or not the Touch Event has been consumed.
     */
    public boolean onDown(MotionEvent e) {
        // Reset the render state at every ACTION_DOWN event.
        renderState = ModeConstants.NONE;

        zoomCenter = 1.0f;
        zoomLevelY = 0.0f;
        zoomLevelX = 0.0f;

        isTextSearching = false;

        // A touch stops any running fling. The flag records that this touch interrupted motion.
        if (!scroller.isFinished()) {
            isTextSearching = true;
            scroller.forceFinished(true);
        }

        if (!PageLayout.isScrolling(canvasState) &&isZooming && mDoc != null) {

            int scrollX = getScrollX();
            int scrollY = getScrollY();

            if (isVerticalMode(pagePresentationMode)) {
                if (continuousMode) {
                    verticalScrollOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                // In continuous mode the view scroll includes the current canvas's start. That
                // offset is removed before comparing with the native position, so only the real
                // difference is scrolled.
                if (scrollY >= verticalScrollOffset && isAtEnd()) {
                    scrollY -= verticalScrollOffset;
                }
            } else {
                if (continuousMode) {
                    horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                if (scrollX >= horizontalOffset && isAtEnd()) {
                    scrollX -= horizontalOffset;
                }
            }

            int xDiff = scrollX - getHScrollPosition();
            int yDiff = scrollY - getVScrollPosition();

            if ((xDiff != 0) || (yDiff != 0)) {
                scrollBy(xDiff, yDiff);
            }
        }

        isPageVisible = false;

        updateCenterPoint(e.getX(), e.getY());

        if (toolManager != null) {
            toolManager.onDown(e);
        }

        // Outside continuous modes, any running page animation is aborted before the layout takes
        // the touch, so a new gesture starts from a stable position.
        if ((mDoc != null) && (!isContinuousPagePresentationMode(pagePresentationMode))) {
            OverScroller activeScroller = getActiveScroller();
            if (!activeScroller.isFinished()) {
                activeScroller.abortAnimation();
            }

            canvasState.onTouchDown(e);
        }

        return true;
    }

}//class PDFViewCtrl
