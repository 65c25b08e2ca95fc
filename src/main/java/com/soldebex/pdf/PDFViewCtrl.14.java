package com.soldebex.pdf;

import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.OverScroller;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl
    extends ViewGroup
 {

    /**
     * Class-wide flag; being static, one value is shared by every PDFViewCtrl instance in the
     * process.
     */
    private static boolean sStateFlag;
    private boolean mIsDocLocked;
    private ExternalAnnotManager mExternalAnnotManager;
    private int mLastWidth;
    private int mLastHeight;
    /**
     * Guards document access; it is reentrant, so a thread already holding it can take it again
     * without deadlock.
     */
    private final Lock mDocLock = new ReentrantLock();
    private PointF mZoomPivot = new PointF(0.0F, 0.0F);
    /**
     * Kept apart from mDocLock so rendering state can be guarded without holding the document
     * lock.
     */
    private final Lock mRenderLock = new ReentrantLock();
    private int mOffsetX = 0;
    private int mOffsetY = 0;
    /**
     * Number of pages cached ahead of and behind the current page; both start at 3.
     */
    private int mCacheAhead = 3;
    private int mCacheBehind = 3;
    private int mCacheMode = 0;
    private boolean mIsLaidOut;
    private boolean mIsRendering;
    private boolean mIsTouching;
    private int mTouchSlop;
    private boolean mIsScaling;
    private int mPageSpacing;
    private int mPageGapX;
    private int mPageGapY;
    private Paint mHighlightPaint;
    private Paint mSelectionPaint;
    private Paint mBorderPaint;
    private Paint mGridPaint;
    private Paint mDividerPaint;
    private Paint mBackgroundPaint;
    private Paint mDebugPaint;
    private ViewCtrlHelper mViewCtrlHelper;
    private OverScroller mScroller;

    // Forwards a completed action to the listener on the UI thread.
    public static final class ActionCompletedHandler extends Handler {
        /**
         * Weak reference so a queued message does not keep a detached view, and its document,
         * alive.
         */
        private final WeakReference<PDFViewCtrl> mCtrlRef;

        public ActionCompletedHandler(PDFViewCtrl ctrl) {
            mCtrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = mCtrlRef.get();
            // Messages that arrive after the view is collected or after the listener is cleared
            // are dropped.
            if (ctrl != null && PDFViewCtrl.getActionCompletedListener(ctrl) != null) {
                Object obj = message.obj;
                // The payload is a Vector whose first element is the Action; any other payload
                // type is ignored.
                if (obj instanceof Vector) {
                    Action action = (Action) ((Vector) obj).elementAt(0);
                    PDFViewCtrl.getActionCompletedListener(ctrl).onActionCompleted(action);
                }
            }
        }
    }

    // Passes a rendered thumbnail (page, pixels, width, height) to every thumbnail listener.
    public static final class ThumbAsyncHandler extends Handler {
        private final WeakReference<PDFViewCtrl> mCtrlRef;

        public ThumbAsyncHandler(PDFViewCtrl ctrl) {
            mCtrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = mCtrlRef.get();
            if (ctrl != null && PDFViewCtrl.getThumbAsyncListeners(ctrl) != null) {
                Object obj = message.obj;
                if (obj instanceof Vector) {
                    Vector vector = (Vector) obj;
                    // Expected Vector layout is page number, ARGB pixel array, width, height, in
                    // that order; a different order fails with ClassCastException.
                    int page = (Integer) vector.elementAt(0);
                    int[] buffer = (int[]) vector.elementAt(1);
                    int width = (Integer) vector.elementAt(2);
                    int height = (Integer) vector.elementAt(3);
                    // The listener list is read on every message, so listeners added or removed
                    // between messages take effect at once.
                    for (ThumbAsyncListener listener : (ArrayList<ThumbAsyncListener>) PDFViewCtrl.getThumbAsyncListeners(ctrl)) {
                        listener.onThumbReceived(page, buffer, width, height);
                    }
                }
            }
        }
    }

    // Forwards an error report message to the listener on the UI thread.
    public static final class ErrorReportHandler extends Handler {
        private final WeakReference<PDFViewCtrl> mCtrlRef;

        public ErrorReportHandler(PDFViewCtrl ctrl) {
            mCtrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = mCtrlRef.get();
            if (ctrl != null && PDFViewCtrl.getErrorReportListener(ctrl) != null) {
                Object obj = message.obj;
                if (obj instanceof Vector) {
                    // The first element of the Vector is cast to String, so the sender must put
                    // the message text there.
                    String errorMessage = (String) ((Vector) obj).elementAt(0);
                    PDFViewCtrl.getErrorReportListener(ctrl).onErrorReportEvent(errorMessage);
                }
            }
        }
    }

    /**
     * Hands the control's stored custom event data to the tool manager; the Message itself is not
     * read.
     */
    public static final class CustomEventHandler extends Handler {
        private final WeakReference<PDFViewCtrl> mCtrlRef;

        public CustomEventHandler(PDFViewCtrl ctrl) {
            mCtrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = mCtrlRef.get();
            if (ctrl != null && PDFViewCtrl.getToolManager2(ctrl) != null) {
                // The data is read when the message is handled, not when it was posted, so a later
                // value wins.
                PDFViewCtrl.getToolManager2(ctrl).onCustomEvent(PDFViewCtrl.getCustomEventData(ctrl));
            }
        }
    }

    /**
     * Runs the tool manager's post-single-tap step once the tap is confirmed; it does nothing if
     * the view or tool manager is gone.
     */
    public static final class PostSingleTapHandler extends Handler {
        private final WeakReference<PDFViewCtrl> mCtrlRef;

        public PostSingleTapHandler(PDFViewCtrl ctrl) {
            mCtrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = mCtrlRef.get();
            if (ctrl != null && PDFViewCtrl.getToolManager2(ctrl) != null) {
                PDFViewCtrl.getToolManager2(ctrl).onPostSingleTapConfirmed();
            }
        }
    }

    /**
     * Lets code on other threads trigger a render by posting a message, so requestRendering runs
     * on this handler's thread.
     */
    public static final class RequestRenderingHandler extends Handler {
        private final WeakReference<PDFViewCtrl> mCtrlRef;

        public RequestRenderingHandler(PDFViewCtrl ctrl) {
            mCtrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = mCtrlRef.get();
            if (ctrl != null) {
                ctrl.requestRendering();
            }
        }
    }

    // Tracks a page sliding gesture in single page modes: dragging, edge pulls and snapping on fling.
    public final class PageLayout {
        private boolean hasMoved;
        private boolean isSnapping;
        private int startScrollX;
        private int startScrollY;
        private float lastTouchY;
        private int startPage;
        private int scrollCanvasId;
        private int pageCount;
        private int alignedPageCount;
        private int anchorPage;
        private int trackedPage;
        private int scrolledDistance;
        private int initialPage;
        private int initialCanvasId;
        private PDFViewCtrl viewCtrl = PDFViewCtrl.this;
        private int pendingPage = -1;
        private boolean directionLocked = false;
        private boolean fitPending = false;
        private boolean isAnimating = false;
        private boolean canvasLocked = false;
        private boolean pageChangeSent = false;
        private boolean changed = false;
        private boolean scrollEnabled = false;
        /**
         * Gap, 10dp converted to pixels, subtracted from the continuous scroll range so the last
         * page cannot be dragged flush to the edge.
         */
        private float edgePadding = PDFViewCtrl.convertDpToPixel(PDFViewCtrl.this, 10.0F);
        private final float flingThreshold;
        private boolean isZoomed;
        private boolean needsVerticalAlign;
        private boolean needsHorizontalAlign;
        private boolean edgeReached;

        /**
         * Resets per-gesture state and records where the scroll began. If a direction lock is
         * still held from an earlier gesture, the start page, canvas and scroll origin are kept as
         * they were.
         */
        public final PageLayout beginScrollState() {
            int currentPage = viewCtrl.getCurrentPage();
            startPage = currentPage;
            anchorPage = currentPage;
            trackedPage = currentPage;
            pendingPage = -1;
            pageCount = viewCtrl.getPageCount();
            // Read before anything below changes it; it decides whether the origin fields are
            // refreshed.
            boolean wasLocked = directionLocked;
            if (!wasLocked) {
                hasMoved = false;
                initialCanvasId = viewCtrl.getCurCanvasId();
                initialPage = viewCtrl.getCurrentPage();
            }
            // The page count is padded so the pages pair up in facing modes.
            alignedPageCount = pageCount;
            PagePresentationMode pagePresentationMode = viewCtrl.getPagePresentationMode();
            if (pagePresentationMode != PagePresentationMode.FACING
                    && pagePresentationMode != PagePresentationMode.FACING_VERT) {
                if (pagePresentationMode == PagePresentationMode.FACING_COVER
                        || pagePresentationMode == PagePresentationMode.FACING_COVER_VERT) {
                    // Cover mode shows page 1 alone. An even count then leaves a final page with
                    // no partner, so one is added. Example: 6 pages become 7 slots.
                    alignedPageCount = PDFViewCtrl.isEvenPageCount(viewCtrl, pageCount) ? pageCount + 1 : pageCount;
                }
            } else {
                // Plain facing mode pairs from page 1, so an odd count is rounded up. Example: 5
                // pages become 6 slots.
                alignedPageCount = PDFViewCtrl.isEvenPageCount(viewCtrl, pageCount) ? pageCount : pageCount + 1;
            }
            changed = false;
            scrollEnabled = true;
            fitPending = false;
            isSnapping = false;
            edgeReached = false;
            PDFViewCtrl.resetScrollState(viewCtrl);
            needsVerticalAlign = false;
            needsHorizontalAlign = false;
            if (PDFViewCtrl.isVerticalMode(viewCtrl, pagePresentationMode)) {
                // The page counts as unzoomed only when the viewport matches the fit size along
                // the paging axis; the other axis may still need centring.
                if (PDFViewCtrl.getViewportHeight(viewCtrl) == PDFViewCtrl.getPageFitHeight(viewCtrl)) {
                    isZoomed = false;
                    if (PDFViewCtrl.getViewportWidth(viewCtrl) != PDFViewCtrl.getPageFitWidth(viewCtrl)) {
                        needsHorizontalAlign = true;
                    }
                } else {
                    isZoomed = true;
                }
            } else if (PDFViewCtrl.getViewportWidth(viewCtrl) == PDFViewCtrl.getPageFitWidth(viewCtrl)) {
                isZoomed = false;
                if (PDFViewCtrl.getViewportHeight(viewCtrl) != PDFViewCtrl.getPageFitHeight(viewCtrl)) {
                    needsVerticalAlign = true;
                }
            } else {
                isZoomed = true;
            }
            // while an animation is still running, keep scrolling the canvas it is heading to
            if (isAnimating) {
                canvasLocked = true;
                if (PDFViewCtrl.isVerticalMode(viewCtrl, pagePresentationMode)) {
                    scrollCanvasId = PDFViewCtrl.getScrollingCanvasIdY(viewCtrl);
                } else {
                    scrollCanvasId = PDFViewCtrl.getScrollingCanvasIdX(viewCtrl);
                }
            } else {
                scrollCanvasId = viewCtrl.getCurCanvasId();
            }
            if (!wasLocked) {
                if (PDFViewCtrl.isVerticalMode(viewCtrl, pagePresentationMode)) {
                    startScrollX = viewCtrl.getScrollX();
                    // In vertical single-page mode, Y is kept only when not zoomed and not
                    // continuous; otherwise the origin is 0.
                    startScrollY = !isZoomed && !PDFViewCtrl.isContinuousMode(viewCtrl) ? viewCtrl.getScrollY() : 0;
                } else {
                    // In horizontal single-page mode, an unzoomed page starts at X 0; zoomed or
                    // continuous views keep the real scroll X.
                    startScrollX = !isZoomed && !PDFViewCtrl.isContinuousMode(viewCtrl) ? 0 : viewCtrl.getScrollX();
                    startScrollY = viewCtrl.getScrollY();
                }
                if (PDFViewCtrl.getPageSlidingListeners(viewCtrl) != null) {
                    for (PageSlidingListener listener : (ArrayList<PageSlidingListener>) PDFViewCtrl.getPageSlidingListeners(viewCtrl)) {
                        listener.onScrollOffsetChanged(startScrollX, startScrollY);
                    }
                }
            }
            // Reset last because onScroll2 adds every clamped step to it during the gesture.
            scrolledDistance = 0;
            return this;
        }

        public final void onTouchDown(MotionEvent event) {
            // The down point gives the total drag; the last point gives the per-move delta.
            downX = event.getX();
            downY = event.getY();
            lastTouchX = event.getX();
            lastTouchY = event.getY();
            beginScrollState();
        }

        /**
         * Returns false without acting when scrolling is off or this gesture has already been
         * settled, so one gesture turns the page at most once.
         */
        public final boolean onFling2(float velocityX, float velocityY) {
            boolean enabled = scrollEnabled;
            int canGoForward = 0;
            if (enabled && !changed) {
                PDFViewCtrl.resetScrollState(viewCtrl);
                PDFViewCtrl ctrl = viewCtrl;
                done: {
                    // a fast enough fling turns the page directly
                    if (PDFViewCtrl.isVerticalMode(ctrl, PDFViewCtrl.getPagePresentationMode2(ctrl))) {
                        // Only speeds above flingThreshold turn the page outright. A fast fling at
                        // the first or last page falls through to snapping.
                        if (Math.abs(velocityY) > flingThreshold) {
                            if (velocityY < 0.0F) {
                                scrollingForwardY = true;
                                if (hasNextPage()) {
                                    // pendingPage records where the fling is heading, for use
                                    // while the animation is still running.
                                    scrollToPage(pendingPage = getNextPageIndex(), -1);
                                    break done;
                                }
                            } else {
                                scrollingForwardY = false;
                                if (hasPrevPage()) {
                                    scrollToPage(pendingPage = getPrevPageIndex(), -1);
                                    break done;
                                }
                            }
                        }
                    } else if (Math.abs(velocityX) > flingThreshold) {
                        if (velocityX < 0.0F) {
                            scrollingForwardX = true;
                            // In reverse order a leftward fling goes to the previous page instead
                            // of the next.
                            if (!PDFViewCtrl.isReverseOrder(viewCtrl)) {
                                if (hasNextPage()) {
                                    scrollToPage(pendingPage = getNextPageIndex(), -1);
                                    break done;
                                }
                            } else if (hasPrevPage()) {
                                scrollToPage(pendingPage = getPrevPageIndex(), -1);
                                break done;
                            }
                        } else {
                            scrollingForwardX = false;
                            if (!PDFViewCtrl.isReverseOrder(viewCtrl)) {
                                if (hasPrevPage()) {
                                    scrollToPage(pendingPage = getPrevPageIndex(), -1);
                                    break done;
                                }
                            } else if (hasNextPage()) {
                                scrollToPage(pendingPage = getNextPageIndex(), -1);
                                break done;
                            }
                        }
                    }
                    // otherwise snap to the page that covers more than half of the view
                    isSnapping = true;
                    // From here on, the offset from the target canvas's origin decides the snap
                    // target. Example: width 1000 and offsetX 600 moves forward, because 600 >
                    // 500.
                    int width = viewCtrl.getWidth();
                    int height = viewCtrl.getHeight();
                    int scrollX = viewCtrl.getScrollX();
                    int scrollY = viewCtrl.getScrollY();
                    PDFViewCtrl ctrl1 = viewCtrl;
                    boolean vertical = PDFViewCtrl.isVerticalMode(ctrl1, PDFViewCtrl.getPagePresentationMode2(ctrl1));
                    if (vertical) {
                        // While a fling is still running, its current position is used instead of
                        // the scroll it has not reached yet.
                        scrollY = PDFViewCtrl.getFlingScroller(viewCtrl).computeScrollOffset() ? PDFViewCtrl.getFlingScroller(viewCtrl).getCurrY()
                                : viewCtrl.getScrollY();
                    } else {
                        scrollX = PDFViewCtrl.getSecondScroller(viewCtrl).computeScrollOffset() ? PDFViewCtrl.getSecondScroller(viewCtrl).getCurrX()
                                : viewCtrl.getScrollX();
                    }
                    int targetCanvasId = scrollCanvasId;
                    int offsetY;
                    int offsetX;
                    if (vertical) {
                        offsetY = scrollY - viewCtrl.getScrollOffsetForCanvasId(targetCanvasId);
                        offsetX = 0;
                    } else {
                        offsetX = scrollX - viewCtrl.getScrollOffsetForCanvasId(targetCanvasId);
                        offsetY = 0;
                    }
                    PagePresentationMode pagePresentationMode = viewCtrl.getPagePresentationMode();
                    int firstCanvasId;
                    if (pagePresentationMode != PagePresentationMode.FACING
                            && pagePresentationMode != PagePresentationMode.FACING_VERT) {
                        // Facing modes number their first canvas 2; other modes number it 1. This
                        // is the lowest id that can be stepped back from.
                        firstCanvasId = 1;
                    } else {
                        firstCanvasId = 2;
                    }
                    int canGoBack;
                    // In horizontal reverse order the roles swap: "back" means toward the higher
                    // ids, up to alignedPageCount.
                    if (vertical ? scrollCanvasId > firstCanvasId : !PDFViewCtrl.isReverseOrder(viewCtrl) ? scrollCanvasId > firstCanvasId : scrollCanvasId < alignedPageCount) {
                        canGoBack = 1;
                    } else {
                        canGoBack = 0;
                    }
                    if (vertical ? scrollCanvasId < pageCount : !PDFViewCtrl.isReverseOrder(viewCtrl) ? scrollCanvasId < pageCount : scrollCanvasId > firstCanvasId) {
                        canGoForward = 1;
                    }
                    if (vertical) {
                        // Steps back only when the drag is negative, a previous page exists, and
                        // it passed half the view height.
                        if (offsetY >= 0 || canGoBack == 0 || Math.abs(offsetY) <= height / 2) {
                            if (offsetY > 0 && canGoForward != 0
                                    && (PDFViewCtrl.isContinuousMode(viewCtrl) ? viewCtrl.getScrollY() - PDFViewCtrl.getPageLayout(viewCtrl).startScrollY : offsetY) > height / 2) {
                                targetCanvasId = getNextPageFor(targetCanvasId);
                            }
                        } else {
                            targetCanvasId = getPrevPageFor(targetCanvasId);
                        }
                    } else if (offsetX < 0 && canGoBack != 0 && Math.abs(offsetX) > width / 2) {
                        if (PDFViewCtrl.isReverseOrder(viewCtrl)) {
                            targetCanvasId = getNextPageFor(targetCanvasId);
                        } else {
                            targetCanvasId = getPrevPageFor(targetCanvasId);
                        }
                    } else if (offsetX > 0 && canGoForward != 0
                            && (PDFViewCtrl.isContinuousMode(viewCtrl) ? viewCtrl.getScrollX() - PDFViewCtrl.getPageLayout(viewCtrl).startScrollX : offsetX) > width / 2) {
                        if (!PDFViewCtrl.isReverseOrder(viewCtrl)) {
                            targetCanvasId = getNextPageFor(targetCanvasId);
                        } else {
                            targetCanvasId = getPrevPageFor(targetCanvasId);
                        }
                    }
                    // Still runs when no threshold is crossed, so the current canvas snaps back
                    // into place.
                    scrollToPage(targetCanvasId, -1);
                }
                // Marks the gesture as settled so a second fling in the same gesture is ignored.
                changed = true;
                return true;
            }
            return false;
        }

        /**
         * Moves the view by the finger's step, clamped so it stays inside the current page's
         * range. The edge pull effect fires only at the first or last page.
         */
        public final boolean onScroll2(MotionEvent event) {
            boolean enabled = scrollEnabled;
            boolean handled = false;
            // With no pages there is nothing to slide, and the event is left unhandled.
            if (enabled && pageCount != 0) {
                float x = event.getX();
                float y = event.getY();
                int scrollX = viewCtrl.getScrollX();
                int scrollY = viewCtrl.getScrollY();
                // The delta is positive when the finger moves left or up, which means scrolling
                // forward.
                float deltaX = lastTouchX - x;
                float deltaY = lastTouchY - y;
                float totalX = x - downX;
                float totalY = y - downY;
                lastTouchX = x;
                lastTouchY = y;
                if (PDFViewCtrl.isContinuousMode(viewCtrl)) {
                    // Continuous mode recomputes the current canvas and its offset and range on
                    // every move, because the drag can cross page boundaries.
                    PDFViewCtrl.updateCurrentCanvas(viewCtrl);
                    PDFViewCtrl ctrl = viewCtrl;
                    if (PDFViewCtrl.isVerticalMode(ctrl, PDFViewCtrl.getPagePresentationMode2(ctrl))) {
                        PDFViewCtrl ctrl1 = viewCtrl;
                        PDFViewCtrl.setCanvasOffsetY(ctrl1, ctrl1.getScrollOffsetForCanvasId(ctrl1.getCurCanvasId()));
                        PDFViewCtrl ctrl2 = viewCtrl;
                        PDFViewCtrl.setCanvasRangeY(ctrl2, PDFViewCtrl.computeCanvasRangeY(ctrl2));
                    } else {
                        PDFViewCtrl ctrl1 = viewCtrl;
                        PDFViewCtrl.setCanvasOffsetX(ctrl1, ctrl1.getScrollOffsetForCanvasId(ctrl1.getCurCanvasId()));
                        PDFViewCtrl ctrl2 = viewCtrl;
                        PDFViewCtrl.setCanvasRangeX(ctrl2, PDFViewCtrl.computeCanvasRangeX(ctrl2));
                    }
                }
                int relativeX;
                if (isZoomed && !PDFViewCtrl.isContinuousMode(viewCtrl)) {
                    relativeX = scrollX;
                } else {
                    relativeX = scrollX - PDFViewCtrl.getCanvasOffsetX(viewCtrl);
                }
                int backRangeX;
                if (!isZoomed && !PDFViewCtrl.isContinuousMode(viewCtrl)) {
                    backRangeX = viewCtrl.getScrollX();
                } else {
                    // backRangeX is how far the view can move back before leaving the current
                    // page; the distance already scrolled in this gesture is included.
                    backRangeX = PDFViewCtrl.getCanvasOffsetX(viewCtrl) + Math.abs(scrolledDistance);
                }
                int relativeY;
                if (isZoomed && !PDFViewCtrl.isContinuousMode(viewCtrl)) {
                    relativeY = scrollY;
                } else {
                    relativeY = scrollY - PDFViewCtrl.getCanvasOffsetY(viewCtrl);
                }
                int backRangeY;
                if (!isZoomed && !PDFViewCtrl.isContinuousMode(viewCtrl)) {
                    backRangeY = viewCtrl.getScrollY();
                } else {
                    backRangeY = PDFViewCtrl.getCanvasOffsetY(viewCtrl) + Math.abs(scrolledDistance);
                }
                // page sliding only starts once the drag reaches the edge of the current page
                if (!directionLocked) {
                    PDFViewCtrl ctrl = viewCtrl;
                    if (!PDFViewCtrl.isVerticalMode(ctrl, PDFViewCtrl.getPagePresentationMode2(ctrl)) && Math.abs(totalX) > Math.abs(totalY)) {
                        // A drag of at least 3px toward the page start locks the direction only
                        // once the view is within 1px of the left edge.
                        if (totalX >= 3.0F) {
                            if (relativeX <= 1.0F) {
                                if (scrollX != backRangeX && !PDFViewCtrl.isContinuousMode(viewCtrl) && !edgeReached) {
                                    edgeReached = true;
                                    // Snaps once per gesture to the page boundary, so sliding
                                    // starts flush with the edge.
                                    PDFViewCtrl.setScrollPosition(viewCtrl, backRangeX, 0);
                                }
                                directionLocked = true;
                            }
                        } else if (totalX <= -3.0F && PDFViewCtrl.getViewportWidth(viewCtrl) + relativeX >= viewCtrl.getViewCanvasWidth() - 1.0F) {
                            if (scrollX != backRangeX && !PDFViewCtrl.isContinuousMode(viewCtrl) && !edgeReached) {
                                edgeReached = true;
                                PDFViewCtrl.setScrollPosition(viewCtrl, backRangeX, 0);
                            }
                            directionLocked = true;
                        }
                    } else {
                        PDFViewCtrl ctrl1 = viewCtrl;
                        if (PDFViewCtrl.isVerticalMode(ctrl1, PDFViewCtrl.getPagePresentationMode2(ctrl1)) && Math.abs(totalY) > Math.abs(totalX)) {
                            if (totalY >= 3.0F) {
                                if (relativeY <= 1.0F) {
                                    if (scrollY != backRangeY && !PDFViewCtrl.isContinuousMode(viewCtrl) && !edgeReached) {
                                        edgeReached = true;
                                        PDFViewCtrl.setScrollPosition(viewCtrl, 0, backRangeY);
                                    }
                                    directionLocked = true;
                                }
                            } else if (totalY <= -3.0F && PDFViewCtrl.getViewportHeight(viewCtrl) + relativeY >= viewCtrl.getViewCanvasHeight() - 1.0F) {
                                if (scrollY != backRangeY && !PDFViewCtrl.isContinuousMode(viewCtrl) && !edgeReached) {
                                    edgeReached = true;
                                    PDFViewCtrl.setScrollPosition(viewCtrl, 0, backRangeY);
                                }
                                directionLocked = true;
                            }
                        } else if (directionLocked) {
                            return true;
                        }
                    }
                }
                if (directionLocked) {
                    // Prepares the current page and its neighbours so they are ready as they slide
                    // into view.
                    cachePageData(scrollCanvasId);
                    if (hasPrevPageFor(startPage, scrollCanvasId)) {
                        cachePageData(getPrevPageFor(scrollCanvasId));
                    }
                    if (hasNextPageFor(startPage, scrollCanvasId)) {
                        cachePageData(getNextPageFor(scrollCanvasId));
                    }
                    PDFViewCtrl ctrl = viewCtrl;
                    if (PDFViewCtrl.isVerticalMode(ctrl, PDFViewCtrl.getPagePresentationMode2(ctrl))) {
                        if (deltaY < 0.0F) {
                            this.scrollingForwardY = false;
                            int max;
                            if (backRangeY > 0) {
                                // The backward step is capped at backRangeY so the view cannot
                                // pass the start of the page. Example: backRangeY 30 and deltaY
                                // -50 moves -30.
                                max = Math.max(-backRangeY, (int) deltaY);
                                scrolledDistance += max;
                            } else {
                                int page = startPage;
                                // No back range is left, and only pages 1 or 2 show the pull
                                // effect, since either can be the first canvas.
                                if ((page == 1 || page == 2) && PDFViewCtrl.getToolManager2(viewCtrl) != null) {
                                    PDFViewCtrl.getToolManager2(viewCtrl).onPullEdgeEffects(-1, Math.abs(deltaY) / PDFViewCtrl.getViewportHeight(viewCtrl));
                                }
                                max = 0;
                            }
                            int currentScrollY = viewCtrl.getScrollY();
                            // A zero-duration startScroll jumps the scroller at once; the view
                            // reads the scroller's position on invalidate.
                            PDFViewCtrl.getFlingScroller(viewCtrl).startScroll(0, currentScrollY, 0, max, 0);
                            handled = true;
                        } else if (!(deltaY > 0.0F)) {
                            handled = false;
                        } else {
                            this.scrollingForwardY = true;
                            int limit;
                            int offset;
                            if (PDFViewCtrl.isContinuousMode(viewCtrl)) {
                                limit = PDFViewCtrl.getScrollRangeY(viewCtrl) - PDFViewCtrl.getViewportHeight(viewCtrl) - (int) PDFViewCtrl.getPageLayout(viewCtrl).edgePadding;
                                offset = viewCtrl.getScrollY();
                            } else {
                                limit = (isZoomed ? PDFViewCtrl.getZoomedScrollRangeY(viewCtrl) : PDFViewCtrl.getScrollRangeY(viewCtrl)) - backRangeY;
                                offset = PDFViewCtrl.getViewportHeight(viewCtrl);
                            }
                            // Room left before the forward limit. Once it is zero or less the move
                            // stops and, at the last page, an edge pull is shown instead.
                            int remaining = limit - offset;
                            int min;
                            if (remaining > 0) {
                                min = Math.min(remaining, (int) deltaY);
                                scrolledDistance += min;
                            } else {
                                if (startPage == pageCount && PDFViewCtrl.getToolManager2(viewCtrl) != null) {
                                    PDFViewCtrl.getToolManager2(viewCtrl).onPullEdgeEffects(1, Math.abs(deltaY) / PDFViewCtrl.getViewportHeight(viewCtrl));
                                    PDFViewCtrl.getEdgeEffect(viewCtrl).setActive(true);
                                }
                                min = 0;
                            }
                            int currentScrollY = viewCtrl.getScrollY();
                            PDFViewCtrl.getFlingScroller(viewCtrl).startScroll(0, currentScrollY, 0, min, 0);
                            handled = true;
                        }
                        // hasMoved is set once the view has travelled more than one viewport from
                        // the canvas where the gesture began.
                        if (!hasMoved && Math.abs(viewCtrl.getScrollOffsetForCanvasId(this.initialCanvasId) - viewCtrl.getScrollY()) > PDFViewCtrl.getViewportHeight(viewCtrl)) {
                            hasMoved = true;
                        }
                    } else {
                        if (deltaX < 0.0F) {
                            scrollingForwardX = false;
                            int max;
                            if (backRangeX > 0) {
                                max = Math.max(-backRangeX, (int) deltaX);
                                scrolledDistance += max;
                            } else {
                                edge: {
                                    // Which end is the "first" page for a backward pull depends on
                                    // reading order.
                                    if (!PDFViewCtrl.isReverseOrder(viewCtrl)) {
                                        int page = startPage;
                                        if (page != 1 && page != 2) {
                                            break edge;
                                        }
                                    } else if (startPage != pageCount) {
                                        break edge;
                                    }
                                    if (PDFViewCtrl.getToolManager2(viewCtrl) != null) {
                                        PDFViewCtrl.getToolManager2(viewCtrl).onPullEdgeEffects(-1, Math.abs(deltaX) / PDFViewCtrl.getViewportWidth(viewCtrl));
                                        if (PDFViewCtrl.isReverseOrder(viewCtrl)) {
                                            // The edge effect is shown only here in reverse order;
                                            // in normal order it is shown on the forward pull.
                                            PDFViewCtrl.getEdgeEffect(viewCtrl).setActive(true);
                                        }
                                    }
                                }
                                max = 0;
                            }
                            int currentScrollX = viewCtrl.getScrollX();
                            PDFViewCtrl.getSecondScroller(viewCtrl).startScroll(currentScrollX, 0, max, 0, 0);
                            handled = true;
                        } else if (!(deltaX > 0.0F)) {
                            handled = false;
                        } else {
                            scrollingForwardX = true;
                            int limit;
                            int offset;
                            if (PDFViewCtrl.isContinuousMode(viewCtrl)) {
                                limit = PDFViewCtrl.getScrollRangeX(viewCtrl) - PDFViewCtrl.getViewportWidth(viewCtrl) - (int) PDFViewCtrl.getPageLayout(viewCtrl).edgePadding;
                                offset = viewCtrl.getScrollX();
                            } else {
                                limit = (isZoomed ? PDFViewCtrl.getZoomedScrollRangeX(viewCtrl) : PDFViewCtrl.getScrollRangeX(viewCtrl)) - backRangeX;
                                offset = PDFViewCtrl.getViewportWidth(viewCtrl);
                            }
                            int remaining = limit - offset;
                            int min;
                            if (remaining > 0) {
                                min = Math.min(remaining, (int) deltaX);
                                scrolledDistance += min;
                            } else {
                                edge: {
                                    if (!PDFViewCtrl.isReverseOrder(viewCtrl)) {
                                        if (startPage != pageCount) {
                                            break edge;
                                        }
                                    } else {
                                        int page = startPage;
                                        if (page != 1 && page != 2) {
                                            break edge;
                                        }
                                    }
                                    if (PDFViewCtrl.getToolManager2(viewCtrl) != null) {
                                        PDFViewCtrl.getToolManager2(viewCtrl).onPullEdgeEffects(1, Math.abs(deltaX) / PDFViewCtrl.getViewportWidth(viewCtrl));
                                        if (!PDFViewCtrl.isReverseOrder(viewCtrl)) {
                                            PDFViewCtrl.getEdgeEffect(viewCtrl).setActive(true);
                                        }
                                    }
                                }
                                min = 0;
                            }
                            int currentScrollX = viewCtrl.getScrollX();
                            PDFViewCtrl.getSecondScroller(viewCtrl).startScroll(currentScrollX, 0, min, 0, 0);
                            handled = true;
                        }
                        if (!hasMoved && Math.abs(viewCtrl.getScrollOffsetForCanvasId(this.initialCanvasId) - viewCtrl.getScrollX()) > PDFViewCtrl.getViewportWidth(viewCtrl)) {
                            hasMoved = true;
                        }
                    }
                    // announce the start of a page change once per gesture
                    if (!pageChangeSent) {
                        PDFViewCtrl.setPageChangeState(viewCtrl, PageChangeState.BEGIN);
                        PDFViewCtrl.getPageChangeHandler(viewCtrl).removeMessages(0);
                        PDFViewCtrl.getPageChangeHandler(viewCtrl).sendEmptyMessage(0);
                        pageChangeSent = true;
                    }
                    // Clamps trackedPage into the range 1..pageCount.
                    if (trackedPage <= 0) {
                        trackedPage = 1;
                    }
                    int page = trackedPage;
                    int count = pageCount;
                    if (page > count) {
                        trackedPage = count;
                    }
                }
                // Redraws only when a scroll was started.
                if (handled) {
                    viewCtrl.invalidate();
                }
            }
            return handled;
        }
    }

}
