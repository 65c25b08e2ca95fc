package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.VideoView;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public class PDFViewCtrl extends ViewGroup {
    static boolean DEBUG_LOGGING;
    private static boolean sInitialized;

    protected PDFDoc mDoc;

    private long nativeHandle;

    private double mRefZoom;
    private double currentZoom;
    private double minPageZoom;
    private double maxPageZoom;

    private OverScroller scroller;
    private OverScroller flingScroller;

    private PagePresentationMode pagePresentationMode;
    private boolean continuousMode = false;

    private int contentWidth = 0;
    private int contentHeight = 0;

    private SparseIntArray canvasOffsetsX = new SparseIntArray();
    private SparseIntArray canvasOffsetsY = new SparseIntArray();

    private PageLayout pageLayout;

    // true while the view is being drawn into a snapshot bitmap
    private boolean drawingSnapshot;
    private boolean deferredUpdate;

    private ToolManager toolManager;

    private int hScrollPosition;
    private int vScrollPosition;

    /**
     * Each handler holds its view through a WeakReference so that a pending message cannot keep a
     * detached view alive. Messages that arrive after collection are dropped.
     */
    public static final class ActionCompletedHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public ActionCompletedHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getActionListener(ctrl) != null) {
                Object obj = msg.obj;
                // The payload is read from element 0 of a Vector. Any other msg.obj is ignored.
                if (obj instanceof Vector) {
                    Action action = (Action) ((Vector) obj).elementAt(0);
                    PDFViewCtrl.getActionListener(ctrl).onActionCompleted(action);
                }
            }
        }
    }

    public static final class ErrorReportHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public ErrorReportHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getErrorReportListener(ctrl) != null) {
                Object obj = msg.obj;
                if (obj instanceof Vector) {
                    String errorMessage = (String) ((Vector) obj).elementAt(0);
                    PDFViewCtrl.getErrorReportListener(ctrl).onErrorReportEvent(errorMessage);
                }
            }
        }
    }

    public static final class PostSingleTapHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public PostSingleTapHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getToolManagerOf(ctrl) != null) {
                PDFViewCtrl.getToolManagerOf(ctrl).onPostSingleTapConfirmed();
            }
        }
    }

    public static final class RequestRenderingHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public RequestRenderingHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                ctrl.requestRendering();
            }
        }
    }

    public static final class LongPressHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public LongPressHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                ctrl.onLongPress(PDFViewCtrl.getLastMotionEvent(ctrl));
                // Scaling stays locked after a long press is delivered.
                PDFViewCtrl.setScaleLocked(ctrl, true);
            }
        }
    }

    public static final class DocumentLoadedHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public DocumentLoadedHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                // Load listeners fire at most once per pending load, because the flag is cleared
                // before they run. The renderer is refreshed on every message.
                if (PDFViewCtrl.getDocumentLoadListeners(ctrl) != null && PDFViewCtrl.isDocumentLoadPending(ctrl)) {
                    PDFViewCtrl.setDocumentLoadPending(ctrl, false);
                    // Iterating the copy-on-write list lets listeners add or remove themselves
                    // during the callback.
                    for (DocumentLoadListener listener : (CopyOnWriteArrayList<DocumentLoadListener>) PDFViewCtrl.getDocumentLoadListeners(ctrl)) {
                        listener.onDocumentLoaded();
                    }
                }
                PDFViewCtrl.getPageRenderer(ctrl).refresh();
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
        private static SparseArray<PagePresentationMode> modesByValue;

        static {
            modesByValue = new SparseArray<>(values().length);

            for (PagePresentationMode mode : values()) {
                modesByValue.put(mode.value, mode);
            }

        }

        PagePresentationMode(int value) {
            this.value = value;
        }

        /**
         * Returns null for an int with no matching mode.
         */
        public static PagePresentationMode valueOf(int val) {
            return modesByValue.get(val);
        }

        public final int getValue() {
            return this.value;
        }
    }

    public enum PageChangeState {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        /**
         * SILENT shares value 0 with ONGOING, so getValue alone cannot tell them apart.
         */
        SILENT(0);

        private final int value;

        PageChangeState(int val) {
            this.value = val;
        }

        public final int getValue() {
            return this.value;
        }
    }

    private PageChangeState pageChangeState;
    private final PageChangeHandler pageChangeHandler;

    private boolean goToPage(int action, int target_page, boolean add_to_history) {
        try {
            if (this.mDoc == null) {
                return false;
            } else {
                int start_page = this.getCurrentPage();
                boolean goto_ok = false;
                boolean is_continuous = isContinuousPagePresentationMode(this.pagePresentationMode);
                // The action codes are: -2 first page, -1 previous, 0 go to target_page, 1 next, 2
                // last. Any other code leaves goto_ok false and returns false with no change.
                switch (action) {
                    case -2:
                        goto_ok = this.GotoFirstPage(this.nativeHandle);
                        break;
                    case -1:
                        goto_ok = this.GotoPreviousPage(this.nativeHandle);
                        break;
                    case 0:
                        goto_ok = this.SetCurrentPage(this.nativeHandle, target_page);
                        break;
                    case 1:
                        goto_ok = this.GotoNextPage(this.nativeHandle);
                        break;
                    case 2:
                        goto_ok = this.GotoLastPage(this.nativeHandle);
                }

                if (goto_ok) {
                    if (!this.scroller.isFinished()) {
                        this.scroller.forceFinished(true);
                    }

                    if (!is_continuous) {
                        this.contentWidth = this.GetTilingRegionWidth(this.nativeHandle);
                        this.contentHeight = this.GetTilingRegionHeight(this.nativeHandle);
                        // No page-change events or tool notifications are raised while
                        // drawToBitmap is rendering a snapshot.
                        if (!this.drawingSnapshot) {
                            // Zoom is reset to the mode's reference zoom only on a real page
                            // change that is not a one-page step within a flagged facing layout.
                            // Paging between the two halves of a spread therefore keeps the user's
                            // zoom.
                            if (start_page != target_page && !this.continuousMode && (!PageLayout.isPageFlagged(this.pageLayout) || this.getPagePresentationMode() != PagePresentationMode.FACING_COVER && this.getPagePresentationMode() != PagePresentationMode.FACING && this.getPagePresentationMode() != PagePresentationMode.FACING_COVER_VERT && this.getPagePresentationMode() != PagePresentationMode.FACING_VERT || Math.abs(start_page - target_page) != 1)) {
                                this.currentZoom = this.clampZoom(this.mRefZoom = this.getRefZoomForMode());
                            }

                            this.pageChangeState = PageChangeState.END;
                            // Any queued page-change message is dropped so that only this END
                            // state is delivered.
                            this.pageChangeHandler.removeMessages(0);
                            this.pageChangeHandler.sendEmptyMessage(0);
                            PageLayout.clearFlinging(this.pageLayout, false);
                            int next_page = this.getCurrentPage();
                            this.notifyPageChanged();
                            if (this.toolManager != null) {
                                this.toolManager.onPageTurning(PageLayout.getAnchorPage(this.pageLayout), next_page);
                            }
                        }
                    }

                    // Scroll offsets are saved per canvas index rather than per page, so pages
                    // sharing a canvas (a facing spread) share one saved position.
                    int start_index = this.getNextPageIndex(start_page);
                    int target_index = this.getNextPageIndex(target_page);
                    if (this.continuousMode && start_index != target_index) {
                        this.canvasOffsetsX.put(start_index, this.getHScrollPosition());
                        this.canvasOffsetsY.put(start_index, this.getVScrollPosition());
                    }

                    if (!this.drawingSnapshot) {
                        // Integer.MIN_VALUE is the "no saved offset" sentinel; a restore happens
                        // only when both axes were saved.
                        int restore_x = this.canvasOffsetsX.get(target_index, Integer.MIN_VALUE);
                        int restore_y = this.canvasOffsetsY.get(target_index, Integer.MIN_VALUE);
                        if (!is_continuous && this.continuousMode && target_index != start_index && restore_x != Integer.MIN_VALUE && restore_y != Integer.MIN_VALUE) {
                            this.scrollTo(restore_x, restore_y);
                        } else if (add_to_history) {
                            this.scroller.startScroll(this.getScrollX(), this.getScrollY(), this.getHScrollPosition() - this.getScrollX(), this.getVScrollPosition() - this.getScrollY());
                        } else {
                            this.scrollTo(this.getHScrollPosition(), this.getVScrollPosition());
                        }

                        this.invalidate();
                    }

                    if (this.continuousMode) {
                        // Across visited pages, the minimum zoom only ever decreases and the
                        // maximum only ever increases, with the maximum clamped.
                        this.minPageZoom = Math.min(this.minPageZoom, this.getPageZoom(target_page));
                        this.maxPageZoom = this.clampZoom(Math.max(this.maxPageZoom, this.getPageZoom(target_page)));
                    } else {
                        this.currentZoom = this.clampZoom(this.mRefZoom = this.getRefZoomForMode());
                    }
                }

                return goto_ok;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Always false in continuous modes. Otherwise, with history it checks that a next page exists,
     * and without history it checks that a previous page exists.
     */
    private boolean canScrollToPage(int target_page, boolean add_to_history) {
        if (isContinuousPagePresentationMode(this.pagePresentationMode)) {
            return false;
        } else if (add_to_history) {
            return target_page < this.getPageCount();
        } else {
            return target_page > 1;
        }
    }

    private boolean updateDownloadedPage(long doc_id, int page_num, int page_state) {
        try {
            return this.DownloaderUpdatePage(this.nativeHandle, doc_id, page_num, page_state);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Child views other than VideoView are hidden and the background is removed during the draw,
     * so the bitmap holds only rendered page content. Both are restored in finally, even after an
     * OutOfMemoryError.
     */
    private boolean drawToBitmap(Bitmap bitmap) {
        int viewCount = this.getChildCount();
        int[] viewVisibilities = null;
        if (viewCount > 0) {
            viewVisibilities = new int[viewCount];

            for (int i = 0; i < viewCount; ++i) {
                View child = this.getChildAt(i);
                viewVisibilities[i] = child.getVisibility();
                if (!(child instanceof VideoView)) {
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }

        boolean success = true;
        Drawable background = this.getBackground();

        try {
            if (background != null) {
                this.setBackground(null);
            }

            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            this.drawingSnapshot = true;
            this.draw(canvas);
        } catch (Exception e) {
            success = false;
        } catch (OutOfMemoryError oom) {
            if (DEBUG_LOGGING) {
                logWrapper(4, "Taking snapshot ran out of memory", getCallerLineNumber(true));
            } else {
                Log.e("PDFNet", "Taking snapshot ran out of memory");
            }

            success = false;
            // The bitmap cache is emptied to give memory back after the snapshot runs out.
            this.bitmapCache.clear();
        } finally {
            // This must be reset in finally; left true, page changes in goToPage would stay
            // suppressed.
            this.drawingSnapshot = false;
            if (background != null) {
                this.setBackground(background);
            }

            if (viewCount > 0) {
                for (int i = 0; i < viewCount; ++i) {
                    View child = this.getChildAt(i);
                    if (!(child instanceof VideoView)) {
                        child.setVisibility(viewVisibilities[i]);
                    }
                }
            }

        }

        return success;
    }

    private boolean drawThumbnailForCanvas(Canvas canvas, int canvas_id, boolean blocking) {
        boolean alternate_canvas_mode = isVerticalMode(this.pagePresentationMode);

        try {
            int scroll_x = alternate_canvas_mode ? 0 : this.getScrollOffsetForCanvasId(canvas_id);
            int scroll_y = alternate_canvas_mode ? this.getScrollOffsetForCanvasId(canvas_id) : 0;
            int dx = 0;
            int dy = 0;
            double[] canvas_page_rects = this.mPageSizes.get(canvas_id);
            if (canvas_page_rects != null) {
                // Each page occupies five doubles: page number, then x0, y0, x1, y1 of its
                // rectangle on this canvas. For example, a 10-element array holds two pages.
                int pg_count = canvas_page_rects.length / 5;
                int last_canvas_id = PageLayout.getLastPage(this.pageLayout);
                if (this.continuousMode) {
                    if (alternate_canvas_mode) {
                        if (canvas_id == last_canvas_id) {
                            dx = PageLayout.getOffsetX(this.pageLayout);
                            dy = PageLayout.getCachedLayoutId(this.pageLayout) + PageLayout.getFirstVisiblePage(this.pageLayout) - scroll_y;
                        } else if (canvas_id < last_canvas_id) {
                            dy = PageLayout.getCachedLayoutId(this.pageLayout) + PageLayout.getFirstVisiblePage(this.pageLayout) - scroll_y;
                        }

                        if (canvas_id < last_canvas_id) {
                            dx = Math.max(0, this.getCanvasWidth(canvas_page_rects) - this.viewWidth);
                        }

                        if (canvas_id != last_canvas_id) {
                            // A stored offset from an earlier visit to this canvas overrides the
                            // computed one. Integer.MIN_VALUE marks "nothing stored".
                            int scroll_x_cache = this.canvasOffsetsX.get(canvas_id, Integer.MIN_VALUE);
                            if (scroll_x_cache != Integer.MIN_VALUE) {
                                dx = scroll_x_cache;
                            }
                        }
                    } else {
                        if (canvas_id == last_canvas_id) {
                            dx = PageLayout.getOffsetX(this.pageLayout) + PageLayout.getFirstVisiblePage(this.pageLayout) - scroll_x;
                            dy = PageLayout.getCachedLayoutId(this.pageLayout);
                        } else if (canvas_id < last_canvas_id && !this.rightToLeftLanguage || canvas_id > last_canvas_id && this.rightToLeftLanguage) {
                            dx = PageLayout.getOffsetX(this.pageLayout) + PageLayout.getFirstVisiblePage(this.pageLayout) - scroll_x;
                        }

                        if (canvas_id < last_canvas_id) {
                            dy = Math.max(0, this.getPageFromPoints(canvas_page_rects) - this.viewHeight);
                        }

                        if (canvas_id != last_canvas_id) {
                            int scroll_y_cache = this.canvasOffsetsY.get(canvas_id, Integer.MIN_VALUE);
                            if (scroll_y_cache != Integer.MIN_VALUE) {
                                dy = scroll_y_cache;
                            }
                        }
                    }
                } else if ((PageLayout.isFlinging(this.pageLayout) || PageLayout.isLayoutDirty(this.pageLayout) || PageLayout.isCoverShown(this.pageLayout)) && canvas_id == last_canvas_id) {
                    dx = PageLayout.getOffsetX(this.pageLayout);
                    dy = PageLayout.getCachedLayoutId(this.pageLayout);
                }

                boolean drawn_progress = false;

                for (int i = 0; i < pg_count; ++i) {
                    boolean page_drawn = false;
                    int base_index = 5 * i;
                    int pn = (int) canvas_page_rects[base_index];
                    Bitmap bm = null;
                    if (blocking) {
                        bm = this.renderPageBitmap(pn, this.bitmapPaddingRect);
                    }

                    if (bm != null) {
                        float bmp_width = (float) bm.getWidth();
                        float bmp_height = (float) bm.getHeight();
                        float pg_x0 = (float) canvas_page_rects[base_index + 1];
                        float pg_y0 = (float) canvas_page_rects[base_index + 2];
                        float pg_x1 = (float) canvas_page_rects[base_index + 3];
                        float pg_y1 = (float) canvas_page_rects[base_index + 4];
                        float pg_w = pg_x1 - pg_x0;
                        float pg_h = pg_y1 - pg_y0;
                        canvas.save();
                        try {
                            // In continuous mode the canvas offset is carried by scroll_x or
                            // scroll_y alone; otherwise dx and dy are subtracted so that the page
                            // lands where the current layout shows it.
                            canvas.clipRect(pg_x0 + (float) scroll_x - (float) (this.continuousMode ? 0 : dx), pg_y0 + (float) scroll_y - (float) (this.continuousMode ? 0 : dy), pg_x1 + (float) scroll_x - (float) (this.continuousMode ? 0 : dx), pg_y1 + (float) scroll_y - (float) (this.continuousMode ? 0 : dy), Region.Op.INTERSECT);
                            float bmp_offset_x0 = this.bitmapPaddingRect.left;
                            float bmp_offset_x1 = this.bitmapPaddingRect.right;
                            float bmp_offset_y0 = this.bitmapPaddingRect.top;
                            float bmp_offset_y1 = this.bitmapPaddingRect.bottom;
                            // The padding rectangle is in bitmap pixels, so the scale maps the
                            // unpadded bitmap width onto the page width. For example, a 120 px
                            // bitmap with 10 px padding each side drawn over a 200 px page gives
                            // 200/100 = 2.0, and the drawn bitmap spans 20 px beyond each page
                            // edge.
                            float x_scale = pg_w / (bmp_width - bmp_offset_x0 - bmp_offset_x1);
                            float bm_x0 = pg_x0 - bmp_offset_x0 * x_scale;
                            float bm_x1 = pg_x1 + bmp_offset_x1 * x_scale;
                            float y_scale = pg_h / (bmp_height - bmp_offset_y0 - bmp_offset_y1);
                            float bm_y0 = pg_y0 - bmp_offset_y0 * y_scale;
                            float bm_y1 = pg_y1 + bmp_offset_y1 * y_scale;
                            float draw_bm_width = bm_x1 - bm_x0;
                            float draw_bm_height = bm_y1 - bm_y0;
                            // Intersect the drawn bitmap with the viewport [dx, dx+viewWidth] x
                            // [dy, dy+viewHeight] so only the visible slice is sampled.
                            float vp_x0 = Math.max((float) dx, bm_x0);
                            float vp_y0 = Math.max((float) dy, bm_y0);
                            float vp_x1 = Math.min((float) (this.viewWidth + dx), bm_x1);
                            float vp_y1 = Math.min((float) (this.viewHeight + dy), bm_y1);
                            // The source rectangle is the visible part of the padded bitmap,
                            // expressed as fractions of its drawn extent and then multiplied back
                            // into bitmap pixels.
                            float src_left = (vp_x0 - bm_x0) / draw_bm_width * bmp_width;
                            float src_top = (vp_y0 - bm_y0) / draw_bm_height * bmp_height;
                            float src_right = (vp_x1 - bm_x0) / draw_bm_width * bmp_width;
                            float src_bottom = (vp_y1 - bm_y0) / draw_bm_height * bmp_height;
                            float dest_left = vp_x0 + (float) scroll_x - (float) (this.continuousMode ? 0 : dx);
                            float dest_top = vp_y0 + (float) scroll_y - (float) (this.continuousMode ? 0 : dy);
                            float dest_right = vp_x1 + (float) scroll_x - (float) (this.continuousMode ? 0 : dx);
                            float dest_bottom = vp_y1 + (float) scroll_y - (float) (this.continuousMode ? 0 : dy);
                            this.srcRect.set(src_left, src_top, src_right, src_bottom);
                            this.destRect.set(dest_left, dest_top, dest_right, dest_bottom);
                            if (this.drawMatrix.setRectToRect(this.srcRect, this.destRect, Matrix.ScaleToFit.CENTER)) {
                                // Filtering is switched on only for this scaled draw and off
                                // again, because bitmapPaint is shared with the plain rectangle
                                // fills below.
                                this.bitmapPaint.setFilterBitmap(true);
                                canvas.drawBitmap(bm, this.drawMatrix, this.bitmapPaint);
                                this.bitmapPaint.setFilterBitmap(false);
                                if (DEBUG_DRAW) {
                                    canvas.drawRect(this.destRect, this.dividerPaint);
                                }

                                page_drawn = true;
                            }
                        } finally {
                            canvas.restore();
                        }
                    }

                    if (!page_drawn) {
                        float left_x = (float) canvas_page_rects[base_index + 1] + (float) scroll_x - (float) (this.continuousMode ? 0 : dx);
                        float left_y = (float) canvas_page_rects[base_index + 2] + (float) scroll_y - (float) (this.continuousMode ? 0 : dy);
                        float right_x = (float) canvas_page_rects[base_index + 3] + (float) scroll_x - (float) (this.continuousMode ? 0 : dx);
                        float right_y = (float) canvas_page_rects[base_index + 4] + (float) scroll_y - (float) (this.continuousMode ? 0 : dy);
                        canvas.drawRect(left_x, left_y, right_x, right_y, this.bitmapPaint);
                        // Only the page equal to the renderer's count hint records a progress
                        // rectangle. The method's result reports whether that happened.
                        if (pn == this.pageRenderer.pageCountHint) {
                            DocumentConversionTracker.setProgressPageVisible(this.pageRenderer, true);
                            DocumentConversionTracker.setProgressRect(this.pageRenderer, left_x, left_y, right_x, right_y);
                            drawn_progress = true;
                        }
                    }
                }

                // While a non-continuous flip is in flight, the canvas areas one view-width (or
                // one view-height in vertical modes) before and after the current one are painted
                // with the background. This keeps stale content from showing during the swipe.
                if (!this.continuousMode && canvas_id == PageLayout.getLastPage(this.pageLayout) && PageLayout.isFlinging(this.pageLayout) && !PageLayout.isAnimating(this.pageLayout)) {
                    if (alternate_canvas_mode) {
                        this.bufferRectG.set(0, this.viewHeight + scroll_y, this.viewWidth, this.viewHeight * 2 + scroll_y);
                    } else {
                        this.bufferRectG.set(this.viewWidth + scroll_x, 0, this.viewWidth * 2 + scroll_x, this.viewHeight);
                    }

                    canvas.drawRect(this.bufferRectG, this.backgroundPaint);
                    if (alternate_canvas_mode) {
                        this.bufferRectG.set(0, scroll_y - this.viewHeight, this.viewWidth, scroll_y);
                    } else {
                        this.bufferRectG.set(scroll_x - this.viewWidth, 0, scroll_x, this.viewHeight);
                    }

                    canvas.drawRect(this.bufferRectG, this.backgroundPaint);
                }

                return drawn_progress;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("PDFNet", "drawThumbnailForCanvas error for canvas " + canvas_id + ": " + e.toString());
            return false;
        }
    }

    private static boolean isVerticalMode(PagePresentationMode pagePresentationMode) {
        return pagePresentationMode == PagePresentationMode.SINGLE_VERT || pagePresentationMode == PagePresentationMode.FACING_VERT || pagePresentationMode == PagePresentationMode.FACING_COVER_VERT;
    }

    public static boolean updateDownloadedPageFor(PDFViewCtrl ctrl, long doc_id, int page_num, int page_state) {
        return ctrl.updateDownloadedPage(doc_id, page_num, page_state);
    }

    public static boolean isVerticalModeFor(PDFViewCtrl ctrl, PagePresentationMode pagePresentationMode) {
        return isVerticalMode(pagePresentationMode);
    }

    /**
     * Ignores flag and always marks the document open and returns true.
     */
    public static boolean setUpdatePending(PDFViewCtrl ctrl, boolean flag) {
        ctrl.isDocumentOpen = true;
        return true;
    }

    /**
     * found_links holds the object keys already visited, so a cyclic Next chain ends instead of
     * recursing forever. An action of type 13, 0 or 9 anywhere in the chain gives true.
     */
    private boolean hasVisibleAction(Obj action_link, HashSet<Long> found_links) {
        if (action_link != null) {
            try {
                Long next_obj_num = action_link.getObjectKey();
                if (!found_links.contains(next_obj_num)) {
                    found_links.add(next_obj_num);
                    Action action = new Action(action_link);
                    int action_type = action.getType();
                    return action_type == 13 || action_type == 0 || action_type == 9 || this.hasVisibleAction(action.GetNext(), found_links);
                }
            } catch (PDFNetException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Reads until end of stream in 1 KB chunks. The stream is not closed here.
     */
    public static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        while (true) {
            int count = in.read(buffer);
            if (count == -1) {
                return baos.toByteArray();
            }

            baos.write(buffer, 0, count);
        }
    }

    private double[] computePageRects(double page_num, double x, double y, double offset) {
        return this.GetPageRects(this.nativeHandle, page_num, x, y, offset);
    }

    public static OverScroller getFlingScroller(PDFViewCtrl ctrl) {
        return ctrl.flingScroller;
    }

    public static int getLayoutWidth(PDFViewCtrl ctrl) {
        return ctrl.canvasScrollXStore;
    }

    public static int getLayoutHeight(PDFViewCtrl ctrl) {
        return ctrl.canvasScrollYStore;
    }

    public static boolean isReverseOrder(PDFViewCtrl ctrl) {
        return ctrl.rightToLeftLanguage;
    }

    public static OverScroller getSecondScroller(PDFViewCtrl ctrl) {
        return ctrl.secondScroller;
    }

    public static int getPageWidthCache(PDFViewCtrl ctrl) {
        return ctrl.cachedPageWidth;
    }

    public static int getPageHeightCache(PDFViewCtrl ctrl) {
        return ctrl.cachedPageHeight;
    }

    public static PageChangeHandler getPageChangeHandler(PDFViewCtrl ctrl) {
        return ctrl.pageChangeHandler;
    }

    public static SparseArray getRenderedPages(PDFViewCtrl ctrl) {
        return ctrl.mPageSizes;
    }

    public static SparseIntArray getSavedScrollX(PDFViewCtrl ctrl) {
        return ctrl.canvasOffsetsX;
    }

    public static SparseIntArray getSavedScrollY(PDFViewCtrl ctrl) {
        return ctrl.canvasOffsetsY;
    }

    public static OverScroller getActiveScrollerOf(PDFViewCtrl ctrl) {
        return ctrl.getActiveScroller();
    }

    public static int getScrollXPosition(PDFViewCtrl ctrl) {
        return ctrl.getHScrollPosition();
    }

    public static int getScrollYPosition(PDFViewCtrl ctrl) {
        return ctrl.getVScrollPosition();
    }

    public static TextSearchListener getTextSearchListener(PDFViewCtrl ctrl) {
        return ctrl.textSearchListener;
    }
}
