package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.cache.BitmapPool;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.ObjSet;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.DocumentConversionFilter;

public class PDFViewCtrl extends ViewGroup {

    /**
     * The handler holds the view weakly so that queued messages do not keep it alive. It only acts
     * when the view and its action listener still exist and the message carries a Vector whose
     * first element is the completed Action.
     */
    public static final class ActionCompletedHandler extends Handler {
        private final WeakReference<PDFViewCtrl> viewRef;

        public ActionCompletedHandler(PDFViewCtrl pdfviewctrl) {
            super();
            viewRef = new WeakReference<>(pdfviewctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl pdfviewctrl = viewRef.get();
            if (pdfviewctrl != null && PDFViewCtrl.getActionListener(pdfviewctrl) != null) {
                Object obj = message.obj;
                if (obj instanceof Vector) {
                    Action action = (Action) ((Vector) obj).elementAt(0);
                    PDFViewCtrl.getActionListener(pdfviewctrl).onActionCompleted(action);
                }
            }
        }
    }

    /**
     * While the view is alive, each message renders one progressive step and schedules the next
     * after the view's progressive-render delay. The loop ends once the view has been collected.
     */
    public static final class PeriodicUpdateHandler extends Handler {
        private final WeakReference<PDFViewCtrl> viewRef;

        public PeriodicUpdateHandler(PDFViewCtrl pdfviewctrl) {
            super();
            viewRef = new WeakReference<>(pdfviewctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl pdfviewctrl = viewRef.get();
            if (pdfviewctrl != null) {
                PDFViewCtrl.renderProgressively(pdfviewctrl);
                sendEmptyMessageDelayed(0, PDFViewCtrl.getProgressiveRenderDelay(pdfviewctrl));
            }
        }

    }

    public static class HTTPRequestOptions {
        private ObjSet objSet;
        Obj options;

        public HTTPRequestOptions() {
            try {
                if (false) {
                    throw (PDFNetException) null;
                }
                objSet = new ObjSet();
                options = objSet.createDict();
            } catch (PDFNetException e) {
                System.err.println("Error Occurred when creating HTTPRequestOptions.");
            }
        }

        public void addHeader(String header, String value) {
            options.putString(header, value);
        }

        public void restrictDownloadUsage(boolean restrict) {
            options.putBool("MINIMAL_DOWNLOAD", restrict);
        }

        public void skipByteRangeTest(boolean skip) {
            options.putBool("SKIP_BYTE_RANGE_TEST", skip);
        }

        public void useRemoteFileSize(long fileSize) {
            options.putNumber("FORCE_REMOTE_SIZE", fileSize);
        }
    }

    public interface DocumentLoadListener {
        void onDocumentLoaded();
    }

    public interface OnCanvasSizeChangeListener {
        void onCanvasSizeChanged();
    }

    public interface DocumentDownloadListener {
        void onDownloadEvent(DownloadState state, int pageNum, int pagesDownloaded, int pageCount, String message);
    }

    private static final String logTag = PDFViewCtrl.class.getSimpleName();

    public static final class PresentationModeConstants {

        public static final int MODE_IDLE = 0x00000001;
        public static final int HORIZONTAL = 0x00000002;
        public static final int DIAGONAL = 0x00000003;
        public static final int MODE_DEFAULT = 0x00000004;
        private static final int[] VALUES = {MODE_IDLE, HORIZONTAL, DIAGONAL, MODE_DEFAULT};
        /**
         * A copy is returned so callers cannot change the shared array.
         */
        public static int[] values() { return VALUES.clone(); }

        protected PresentationModeConstants() {
        }
    }

    public static enum DownloadState {

        PAGE (0),
        THUMB (1),
        NAMED_DESTS (2),
        OUTLINE (3),
        FINISHED (4),
        FAILED (5),
        OPENED (6);

        private final int value;
        /**
         * The lookup from int code to DownloadState is filled once from the enum values.
         * valueOf(int) returns null for a code with no constant.
         */
        private static SparseArray<DownloadState> valueLookup= new SparseArray<DownloadState>(DownloadState.values().length);
        static{
            for(DownloadState e: DownloadState.values()){
                valueLookup.put(e.getValue(), e);
            }

        }
        public static DownloadState valueOf(int statusCode){
            return valueLookup.get(statusCode);
        }

        DownloadState(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    public enum PriorEventMode {
        SCROLLING(1),
        PINCH(2),
        FLING(3),
        DOUBLE_TAP(4),
        PAGE_SLIDING(5),
        OTHER(0);

        private final int value;

        PriorEventMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    static boolean debugEnabled;
    private boolean doubleTapPending;
    private boolean isScrolling;
    private boolean isFlinging;
    private boolean hasPendingLayout;
    private boolean isScaling;
    private boolean hasScaled;
    private boolean documentOpened;
    private boolean isPurging;
    private boolean isPaused = false;
    private boolean isLongPressed;
    private boolean stylusScaleEnabled;
    private boolean ignoreSingleTap;
    private boolean quickScaleEnabled;
    private boolean interactionEnabled;
    private boolean isAbovePageOrigin;
    private int defaultViewMode = PresentationModeConstants.MODE_DEFAULT;
    private MotionEvent lastMotionEvent;

    private ArrayList<PageSlidingListener> pageSlidingListeners;
    protected DocumentConversionFilter mDocumentConversionFilter;
    private PageLayout canvasState;
    private ExternalAnnotManager annotManager;
    private long nativeHandle;
    private DocumentConversionTracker conversionTracker;
    private CopyOnWriteArrayList<DocumentDownloadListener> documentDownloadListeners;
    private final CustomEventHandler customEventHandler;
    private Object customEventData;
    private final SingleTapHandler singleTapHandler;
    private final UpdateHandler bitmapCache;
    private final LongPressHandler longPressHandler;
    private CopyOnWriteArrayList<DocumentLoadListener> documentLoadListeners;
    private UniversalDocumentConversionListener universalConversionListener;
    protected PDFDoc mDoc;
    private ViewState viewState;
    private int canvasIdCounter;
    private int canvasIdOffsetY;

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (toolManager != null) {
            toolManager.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void onShowPress(MotionEvent motionEvent) {
        if (toolManager != null) {
            toolManager.onShowPress(motionEvent);
        }
    }

    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (!ignoreSingleTap && toolManager != null) {
            toolManager.onSingleTapConfirmed(motionEvent);
            // After a confirmed single tap, a follow-up message is posted 200 ms later.
            // onTouchEvent runs it early if another touch arrives first.
            Handler handler = singleTapHandler;
            handler.sendEmptyMessageDelayed(0, 200);
        }
        return false;
    }

    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if (toolManager != null) {
            toolManager.onSingleTapUp(motionEvent);
        }
        return false;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private GestureDetector gestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private ToolManager toolManager;
    private PointF pageOrigin;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);

        // If the document is not opened, then short circuit ASAP
        if (mDoc == null)
            return true;

        if (!interactionEnabled) {
            return true;
        }

        // A pending delayed single-tap follow-up is flushed synchronously before the new event is
        // processed, so its work always runs ahead of this gesture rather than after it.
        if (singleTapHandler.hasMessages(0)) {
            singleTapHandler.removeMessages(0);
            singleTapHandler.dispatchMessage(singleTapHandler.obtainMessage(0));
        }
        // A queued custom event is delivered immediately for the same reason: the data stored by
        // postCustomEvent must be handled before a new touch can change the view's state.
        if (customEventHandler.hasMessages(0)) {
            customEventHandler.removeMessages(0);
            customEventHandler.dispatchMessage(customEventHandler.obtainMessage(0));
        }

        // Pen down / up / move are reported with the vendor action codes 211 / 212 / 213
        if (ev.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS && !stylusScaleEnabled) {
            if (ev.getAction() == 211) {
                if (toolManager != null)
                    toolManager.onDown(ev);
            } else if (ev.getAction() == 213) {
                if (toolManager != null)
                    toolManager.onMove(ev, ev, -1.0F, -1.0F);
            } else if (ev.getAction() == 212) {
                if (toolManager != null)
                    toolManager.onUp(ev, PriorEventMode.OTHER);
            }
        }

        // The gesture detector's result is kept in flag. A move it did not consume still goes to
        // the tool manager, so tools keep receiving drags the detector ignores.
        boolean flag = gestureDetector.onTouchEvent(ev);
        if (!flag && ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (toolManager != null)
                toolManager.onMove(ev, ev, -1.0F, -1.0F);
        }
        if (ev.getPointerCount() > 1 && ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN)) {
            if (toolManager != null)
                toolManager.onPointerDown(ev);
        }
        // The long-press flag is cleared on every event. A long press only counts for the event
        // that raised it.
        isLongPressed = false;
        boolean canScale = true;
        if (toolManager != null) {
            // Quick-scale (double-tap-and-drag zoom) is turned off while an annotation is being
            // created, so a drag meant for drawing is not read as a zoom.
            canScale = !toolManager.isCreatingAnnotation();
        }
        mScaleDetector.setQuickScaleEnabled(quickScaleEnabled && canScale);
        // On move events only, this records whether the pointer is above or below the page origin.
        // When pageOrigin is null the previous value is kept.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && pageOrigin != null) {
            if (ev.getY() < pageOrigin.y) {
                isAbovePageOrigin = true;
                if (debugEnabled) {
                    Log.d(logTag, "scale: ABOVE");
                }
            } else {
                isAbovePageOrigin = false;
                if (debugEnabled) {
                    Log.d(logTag, "scale: BELOW");
                }
            }
        }
        boolean enableStylusTouch = stylusScaleEnabled;
        mScaleDetector.setStylusScaleEnabled(enableStylusTouch);
        boolean flag1 = mScaleDetector.onTouchEvent(ev);
        // A new down schedules the long-press message 500 ms after the gesture's down time and
        // keeps a copy of the event for that handler. Any older long-press message is removed
        // first, so at most one is ever pending.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            longPressHandler.removeMessages(1);
            lastMotionEvent = MotionEvent.obtain(ev);
            longPressHandler.sendEmptyMessageAtTime(1, ev.getDownTime() + 500L);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || flag || isLongPressed) {
            longPressHandler.removeMessages(1);
        }
        // The result combines both detectors, so the event counts as handled if either of them
        // used it.
        flag |= flag1;
        // On up, the prior gesture is reported to onUp in a fixed priority: scrolling, then a
        // pinch that actually scaled, then a pending double tap, then fling, else OTHER. Only the
        // first matching mode is reported.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            defaultViewMode = PresentationModeConstants.MODE_DEFAULT;
            if (isScrolling) {
                onUp(ev, PriorEventMode.SCROLLING);
                isScrolling = false;
                isScaling = false;
            } else if (isScaling && hasScaled) {
                onUp(ev, PriorEventMode.PINCH);
                isScaling = false;
            } else if (doubleTapPending) {
                doubleTapPending = false;
                onUp(ev, PriorEventMode.DOUBLE_TAP);
            } else if (isFlinging) {
                onUp(ev, PriorEventMode.FLING);
            } else {
                onUp(ev, PriorEventMode.OTHER);
            }
        }

        return flag;
    }

    public boolean onUp(MotionEvent e, PriorEventMode last_event) {
        boolean handled = false;

        // If the page layout is still scrolling, stop it
        if (PageLayout.isScrolling(canvasState) && mDoc != null) {
            handled = canvasState.onFling(0f, 0f);
            last_event = PriorEventMode.PAGE_SLIDING;
        }
        // With a tool manager, "handled" means the tool manager handled the up. Without one, it
        // means the fling stop above ran. A scroll that nobody handled triggers a render so the
        // new viewport is drawn.
        boolean notHandled = toolManager != null ? !toolManager.onUp(e, last_event) : !handled;
        if (notHandled && last_event == PriorEventMode.SCROLLING) {
            requestRendering();
        }
        // This always returns true, whether or not anything handled the event.
        return true;
    }

    public DocumentConversion openNonPDFFilter(DocumentConversionFilter filter, ConversionOptions options) {
        this.mDocumentConversionFilter = filter;
        DocumentConversion conversion = Convert.universalConversion(filter, options);
        openUniversalDocument(conversion);
        addUniversalDocumentConversionListener(universalConversionListener);
        return conversion;
    }

    public DocumentConversion openNonPDFUri(Uri uri, ConversionOptions options) throws PDFNetException,
            FileNotFoundException {
        DocumentConversion conversion;
        if ("content".equals(uri.getScheme())) {
            mDocumentConversionFilter = new DocumentConversionFilter(getContext(), uri, 0);
            conversion = Convert.universalConversion(mDocumentConversionFilter, options);
        } else {
            String path = uri.getPath();
            if (!new File(path).exists()) {
                return null;
            }
            conversion = Convert.universalConversion(path, options);
        }
        openUniversalDocument(conversion);
        addUniversalDocumentConversionListener(universalConversionListener);
        return conversion;
    }

    public PDFDoc openPDFFilter(DocumentConversionFilter filter, String password) throws PDFNetException {
        PDFDoc doc = new PDFDoc(filter);
        setDocWithPassword(doc, password);
        return doc;
    }

    public PDFDoc openPDFUri(Uri uri, String password) throws PDFNetException, FileNotFoundException {
        return openPDFUri(uri, password, null, null);
    }

    public PDFDoc openPDFUri(Uri uri, String password, String username, HTTPRequestOptions options)
            throws PDFNetException, FileNotFoundException {
        DocumentConversionFilter filter = null;
        if (uri == null) {
            return null;
        }
        String url = uri.toString();
        if ("content".equals(uri.getScheme())) {
            PDFDoc doc;
            try {
                filter = new DocumentConversionFilter(getContext(), uri, 0);
                doc = new PDFDoc(filter);
            } catch (Throwable e) {
                if (filter != null) {
                    filter.close();
                }
                throw e;
            }
            setDocWithPassword(doc, password);
            return doc;
        }
        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
            String path = uri.getPath();
            PDFDoc doc = new PDFDoc(path);
            setDocWithPassword(doc, password);
            return doc;
        }
        // Remote documents open asynchronously. This path returns null, and the caller learns of
        // progress or failure through the download listeners.
        openUrlAsync(url, username, password, options);
        return null;
    }

    /**
     * Canvas id counters are reset and the current document is closed before the native open. If
     * the open throws, every download listener gets a FAILED event with zeros for page data, and a
     * layout is still requested.
     */
    public void openUniversalDocument(DocumentConversion conversion) {
        canvasIdCounter = 0;
        canvasIdOffsetY = 0;
        closeDoc();
        try {
            OpenUniversalDocumentNoDoc(nativeHandle, conversion.__GetHandle());
            conversionTracker.conversion = conversion;
            documentOpened = true;
        } catch (Exception ex) {
            if (documentDownloadListeners != null) {
                for (DocumentDownloadListener listener : documentDownloadListeners) {
                    listener.onDownloadEvent(DownloadState.FAILED, 0, 0, 0, ex.getMessage());
                }
            }
        }
        requestLayout();
    }
    /**
     * Same reset-and-close order as openUniversalDocument. A null username or password is passed
     * as an empty string, and null options as a zero handle. On failure the download listeners get
     * FAILED and no layout is requested.
     */
    public void openUrlAsync(String url, String username, String password, HTTPRequestOptions options) {
        canvasIdCounter = 0;
        canvasIdOffsetY = 0;
        closeDoc();
        Throwable throwable;
        try {
            OpenURL(nativeHandle, url, username != null ? username : "", password != null ? password : "", options == null ? 0L : options.options.getHandle());
            documentOpened = true;
            return;

        } catch (Exception ex1) {
            throwable = ex1;
        }
        if (documentDownloadListeners != null) {
            for (DocumentDownloadListener listener : documentDownloadListeners) {
                listener.onDownloadEvent(DownloadState.FAILED, 0, 0, 0, throwable.getMessage());
            }
        }
    }

    public void pause() {
        isPaused = true;
        if (toolManager != null) {
            toolManager.onPause();
        }
        cancelAllOperations();
    }

    /**
     * Only the latest custom event is kept. An undelivered earlier message is dropped and its data
     * is overwritten before the new message is posted.
     */
    public void postCustomEvent(Object data) {
        if (customEventHandler.hasMessages(0)) {
            customEventHandler.removeMessages(0);
        }
        customEventData = data;
        customEventHandler.sendEmptyMessage(0);
    }

    public void prepareAnnotsForMouse(int i) {
        prepareAnnotsForMouse(i, 15D, 7D);
    }
    /**
     * The two distances are given in dp and converted to pixels before the native call. Errors are
     * printed rather than thrown. The one-argument form uses 15 dp and 7 dp.
     */
    public void prepareAnnotsForMouse(int i, double d, double d1) {
        double d2;
        double d3;
        try {
            d2 = dpToPixels((float) d);
            d3 = dpToPixels((float) d1);
            PrepareAnnotsForMouse(nativeHandle, i, d2, d3);
        } catch (Exception runtimeexception) {
            runtimeexception.printStackTrace();
        }
    }
    public void prepareWords(int i) {
        try {
            PrepareWords(nativeHandle, i);
        } catch (Exception runtimeexception) {
            runtimeexception.printStackTrace();
        }
    }


    /**
     * Force image cache to be cleaned up and memory to be freed
     */
    public void purgeMemory() {
        // isPurging is set for the whole purge and cleared in finally, together with re-enabling
        // the image cache, so both are restored even if the native purge throws.
        isPurging = true;

        ImageCache cache = ImageCache.Holder.getInstance();
        cache.setEnabled(false);
        cache.clear();
        BitmapPool.getInstance().clear();
        try {
            cancelRendering();
            PurgeMemory(nativeHandle);
            // The cached bitmap is released under bitmapLock so that no other holder of the lock
            // sees it while it is being dropped.
            bitmapLock.lock();
            cachedBitmap = null;
            bitmapLock.unlock();
        } finally {
            cache.setEnabled(true);
            isPurging = false;
        }
    }

    /**
     * Unlike purgeMemory, this only empties the image cache and bitmap pool, without cancelling
     * rendering or purging native memory. It then schedules a bitmap cache update so the view is
     * redrawn.
     */
    public void purgeMemoryDueToOOM() {
        ImageCache cache = ImageCache.Holder.getInstance();
        cache.setEnabled(false);
        cache.clear();
        cache.setEnabled(true);

        BitmapPool.getInstance().clear();

        bitmapCache.scheduleUpdate();
    }
    private final Lock bitmapLock = new ReentrantLock();
    private Bitmap cachedBitmap;

    /**
     * When an external annotation manager is set, redo goes through it instead of the native view.
     */
    public String redo() {
        if (annotManager != null)
            return annotManager.redo();
        else
            return Redo(nativeHandle);
    }

    public void refreshAndUpdate(ViewChangeCollection viewchangecollection) {
        RefreshAndUpdate(nativeHandle, viewchangecollection.handle);
    }

    public void removeDocumentDownloadListener(DocumentDownloadListener documentdownloadlistener) {
        if (documentDownloadListeners != null) {
            documentDownloadListeners.remove(documentdownloadlistener);
        }
    }
    public void removeDocumentLoadListener(DocumentLoadListener documentloadlistener) {
        if (documentLoadListeners != null) {
            documentLoadListeners.remove(documentloadlistener);
        }
    }
    private CopyOnWriteArrayList<PageChangeListener> pageChangeListeners;
    private CopyOnWriteArrayList<OnCanvasSizeChangeListener> canvasSizeListeners;
    public void removeOnCanvasSizeChangeListener(OnCanvasSizeChangeListener callbackcanvassizechange) {
        if (canvasSizeListeners != null) {
            canvasSizeListeners.remove(callbackcanvassizechange);
        }
    }

    public void removePageChangeListener(PageChangeListener pagechangelistener) {
        if (pageChangeListeners != null) {
            pageChangeListeners.remove(pagechangelistener);
        }
    }

    public void removePageSlidingListener(PageSlidingListener pageslidinglistener)
    {
        if (pageSlidingListeners != null) {
            pageSlidingListeners.remove(pageslidinglistener);
        }
    }

    public void removeTextSearchListener(TextSearchListener textsearchlistener) {
        if (textSearchListeners != null) {
            textSearchListeners.remove(textsearchlistener);
        }
    }

    public void removeThumbAsyncListener(ThumbAsyncListener thumbasynclistener) {
        if (thumbListeners != null) {
            thumbListeners.remove(thumbasynclistener);
        }
    }

    public void removeUniversalDocumentConversionListener(UniversalDocumentConversionListener universaldocumentconversionlistener) {
        if (conversionListeners != null) {
            conversionListeners.remove(universaldocumentconversionlistener);
        }
    }
    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * Rendering is skipped with no native handle or while paused. If the first request throws,
     * memory is purged and the request is retried once. A second failure is only logged.
     */
    public void requestRendering() {
        if (nativeHandle != 0 && !isPaused) {
            try {
                RequestRender(nativeHandle);
            } catch (Exception ex) {
                Log.e("PDFNet", "RR1 " + ex.getMessage());
                purgeMemory();
                try {
                    RequestRender(nativeHandle);
                } catch (Exception ex2) {
                    if (ex2.getMessage() != null) {
                        Log.e("PDFNet", "RR2 " + ex2.getMessage());
                    }

                }
            }
        }
    }

    /**
     * A layout deferred while paused is requested here. Rendering resumes only when a document is
     * set.
     */
    public void resume() {
        isPaused = false;
        if (hasPendingLayout) {
            requestLayout();
        }
        if (nativeHandle != 0 && mDoc != null) {
            requestRendering();
        }
        if (toolManager != null) {
            toolManager.onResume();
        }
    }

    public void revertAllChanges() {
        RevertAllChanges(nativeHandle);
    }

    public void rotateClockwise() {
        RotateClockwise(nativeHandle);
    }

    public void rotateCounterClockwise() {
        RotateCounterClockwise(nativeHandle);
    }

    /**
     * The native view is scrolled by the delta first; native errors are ignored. The view's own
     * scroll position is then taken from the native positions, plus the continuous-mode offsets
     * when at the end.
     */
    @Override
    public void scrollBy(int deltaX, int deltaY) {
        try {
            OnScroll(nativeHandle, deltaX, deltaY, false);
        } catch (Exception ex) {
        }

        // In continuous mode, the offset for the current canvas is stored on the axis of the
        // presentation mode: vertical modes update verticalScrollOffset, others horizontalOffset.
        if (continuousMode) {
            boolean vertical = isVerticalMode(pagePresentationMode);
            if (vertical) {
                verticalScrollOffset = getScrollOffsetForCanvasId(getCurCanvasId());
            } else {
                horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
            }
        }
        if (isAtEnd()) {
            int x = getHScrollPosition();
            int y = getVScrollPosition();
            super.scrollTo(x + horizontalOffset, y + verticalScrollOffset);
        } else {
            super.scrollTo(getHScrollPosition(), getVScrollPosition());
        }

        // A render is requested only when the scroller has stopped, no scroll gesture is active
        // and no facing layout is pending, to avoid rendering mid-animation.
        if (scroller.isFinished() && !isScrolling && !needsFacingLayout()) {
            requestRendering();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        try {
            // An absolute target is turned into a delta from the current native position, because
            // the native scroll call takes deltas.
            OnScroll(nativeHandle, x - getHScrollPosition(), y - getVScrollPosition(), false);
        } catch (Exception ex) {
        }
        if (continuousMode) {
            boolean vertical = isVerticalMode(pagePresentationMode);
            if (vertical) {
                verticalScrollOffset = getScrollOffsetForCanvasId(getCurCanvasId());
            } else {
                horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
            }
        }
        if (isAtEnd()) {
            int scrollX = getHScrollPosition();
            int scrollY = getVScrollPosition();
            super.scrollTo(scrollX + horizontalOffset, scrollY + verticalScrollOffset);
        } else {
            super.scrollTo(getHScrollPosition(), getVScrollPosition());
        }

        // Unlike scrollBy, this renders whenever no facing layout is pending, even while a scroll
        // is still running.
        if (!needsFacingLayout()) {
            requestRendering();
        }
    }

    public boolean select(double d, double d1, double d2, double d3) {
        return Select(nativeHandle, d, d1, d2, d3);
    }

    public boolean select(double d, double d1, int i, double d2, double d3, int j) {
        return Select(nativeHandle, d, d1, i, d2, d3, j);
    }

    public void selectAll() {
        SelectAll(nativeHandle);
    }

    /**
     * After a successful highlight selection, non-continuous modes get a page-change notification.
     * Scrolling to the current position then syncs the view with the native viewport.
     */
    public boolean selectAndJumpWithHighlights(Highlights highlights) {
        boolean flag = selectWithHighlights(highlights);
        if (flag) {
            if (!isContinuousPagePresentationMode(pagePresentationMode)) {
                notifyPageChanged();
            }
            scrollTo(getHScrollPosition(), getVScrollPosition());
            invalidate();
        }
        return flag;
    }
    public boolean selectByRect(double d, double d1, double d2, double d3)
    {

        return SelectByRect(nativeHandle, d, d1, d2, d3);
    }
    public boolean selectByStructWithSmartSnapping(double d, double d1, double d2, double d3)
    {

        return SelectByStructWithSmartSnapping(nativeHandle, d, d1, d2, d3);
    }

    public boolean selectByStructWithSnapping(double d, double d1, double d2, double d3, boolean flag, boolean flag1)
    {

        return SelectByStructWithSnapping(nativeHandle, d, d1, d2, d3, flag, flag1);
    }

    public boolean selectWithHighlights(Highlights highlights) {

        return SelectByHighlights(nativeHandle, highlights.handle);
    }

    public boolean selectWithSelection(PDFViewCtrl.Selection selection) {

        return SelectBySelection(nativeHandle, PDFViewCtrl.Selection.getHandle(selection));
    }

    public void setActionCompletedListener(ActionCompletedListener listener) {
        actionListener = listener;
    }

    /**
     * Changing anti-aliasing forces a full update so pages are redrawn with the new setting.
     */
    public void setAntiAliasing(boolean aaOn) {
        SetAntiAliasing(nativeHandle, aaOn);
        update(true);
    }

    public void setBuiltInPageSlidingAnimationDuration(int duration) {
        mLongAnimTime = duration;
    }

    /**
     * Setting this changes both whether page sliding is allowed and its current state.
     */
    public void setBuiltInPageSlidingEnabled(boolean enable) {
        this.builtInPageSlidingAllowed = enable;
        builtInPageSlidingState = enable;
    }

}
