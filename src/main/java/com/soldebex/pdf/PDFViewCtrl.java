package com.soldebex.pdf;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.pages.PageInfo;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.DocumentConversionFilter;

public class PDFViewCtrl extends ViewGroup {

    public static final class RenderingFinishedHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public RenderingFinishedHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            // The handler holds the control weakly, so a message still queued after the view is
            // discarded is dropped instead of keeping the view alive.
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                // A message with what == 1 also notifies the tool manager after the rendering
                // request; any other value only requests rendering.
                boolean pageNeedsUnlock = (msg.what == 1);
                ctrl.requestRendering();

                if (pageNeedsUnlock) {
                    if (getToolManager2(ctrl) != null) {
                        getToolManager2(ctrl).onRenderingFinished();
                    }
                }
            }
        }
    }

    public static final class RenderHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public RenderHandler(PDFViewCtrl ctrl) {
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

    public static final class UpdateHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public UpdateHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        public final void scheduleUpdate() {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                // The scroll-animating flag is set on every call, even when an update is already
                // queued, so a burst of scroll steps keeps the flag raised until the queued update
                // runs.
                setScrollAnimating(ctrl, true);

                // keep at most one pending update message
                if (!hasMessages(0)){
                    sendEmptyMessage(0);
                }
            }
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                // A zero native pointer means there is no native view to update, so the purge and
                // update are skipped entirely.
                if (getNativePtr(ctrl) != 0) {
                    ctrl.purgeMemory();

                    // update the view
                    try {
                        ctrl.update();
                    } catch (PDFNetException ignored) {
                    }
                }
            }
        }
    }

    public static final class DocumentLoadHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public DocumentLoadHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                // Listeners are notified only when a listener list exists and the size-changed
                // flag is set; the scale lock is released first so listeners reacting to the load
                // can change zoom.
                if (getDocumentLoadListeners(ctrl) != null && isSizeChanged(ctrl)) {
                    setScaleLocked(ctrl, false);
                    // Iterating a copy-on-write list lets a listener add or remove listeners
                    // during the callback without a concurrent modification failure.
                    for (DocumentLoadListener l: (CopyOnWriteArrayList<DocumentLoadListener>) getDocumentLoadListeners(ctrl)) {
                        l.onDocumentLoaded();
                    }
                }

                // The page renderer is told about the load whether or not the listeners above were
                // notified.
                getPageRenderer(ctrl).onDocumentLoaded();
            }
        }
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
                renderProgressively(ctrl);
                // The handler re-posts itself after every run, so once started it keeps running
                // until its messages are removed or the control is collected; the delay comes from
                // the shown helper, not a fixed constant.
                sendEmptyMessageDelayed(0, getPageCount2(ctrl));
            }
        }
    }

    public static interface ActionCompletedListener {

        /**
         * Called when an action is completed
         *
         * @param action The action that has been completed
         */
        void onActionCompleted(Action action);

    }

    /**
     * Each mode carries a fixed integer value used for conversion to and from ints; NOT_DEFINED
     * uses -1.
     */
    public static enum PageViewMode {
        /**
         * Fit Page mode.
         */
        FIT_PAGE(0),

        /**
         * Fit width mode.
         */
        FIT_WIDTH(1),

        /**
         * Fit height mode.
         */
        FIT_HEIGHT(2),

        ZOOM(3),

        /**
         * Undefined mode.
         */
        NOT_DEFINED(-1);

        private final int value;

        PageViewMode(int value) {
            this.value = value;
        }

        /**
         * Lookup table from integer value to mode, filled once when the enum is initialised.
         */
        private static SparseArray<PageViewMode> valueMap = new SparseArray<PageViewMode>(values().length);
        static {
            for (PageViewMode type : PageViewMode.values()) {
                valueMap.put(type.getValue(), type);
            }
        }

        public final int getValue() {
            return value;
        }

        /**
         * Returns null for an integer that no mode uses, rather than throwing like the name-based
         * valueOf.
         */
        public static PageViewMode valueOf(int value) {
            return valueMap.get(value);
        }
    }

    /**
     * Integer constants for the presentation mode, with values 1 to 4.
     */
    public static final class PresentationModeConstants
    {
        public static final int MODE_IDLE = 1;
        public static final int HORIZONTAL = 2;
        public static final int DIAGONAL = 3;
        public static final int MODE_FOUR = 4;
        /**
         * Kept private so callers cannot alter the shared array; values() hands out a copy.
         */
        private static final int[] VALUES = new int[] { MODE_IDLE, HORIZONTAL, DIAGONAL, MODE_FOUR };

        /**
         * Protected constructor: the class only holds constants and is not meant to be
         * instantiated directly.
         */
        protected PresentationModeConstants() {
            super();
        }

        /**
         * @return the cloned set of values held within the type
         */
        public static int[] values() {
            return VALUES.clone();
        }

    }

    /**
     * Interface definition for a callback to be invoked once document is loaded.
     */
    public static interface DocumentLoadListener {

        /**
         * Called once the document is loaded.
         */
        void onDocumentLoaded();

    }

    /**
     * Interface definition for a callback to be invoked with the search event is fired.
     */
    public static interface TextSearchListener {

        /**
         * Called when searching is started.
         */
        void onTextSearchStart();

        /**
         * Called to notify progress of the search operation.
         *
         * @param progressPercentage current progress percentage.
         */
        void onTextSearchProgress(int progressPercentage);

        /**
         * Called when searching ends.
         *
         * @param result The search result.
         */
        void onTextSearchEnd(TextSearchResult result);

    }

    /**
     * Interface definition for a callback to be invoked when a new thumb is generated.
     */
    public static interface ThumbAsyncListener {

        /**
         * Called when a thumb is ready.
         *
         * @param pageNumber the page number of the thumb that is ready
         * @param bmp thumb pixels
         * @param width thumb width
         * @param height thumb height
         */
        void onThumbReceived(int pageNumber, int [] bmp, int width, int height);
    }

    public static interface UniversalDocumentConversionListener {

        public void onConversionEvent(ConversionState state, int param);
    }

    /**
     * Interface definition for a callback to be invoked when the scroll offset changes.
     */
    public static interface PageSlidingListener {
        /**
         * onScrollOffsetChanged
         *
         * @param offset
         */
        void onScrollOffsetChanged(int offset, int d);
    }

    /**
     * Interface definition for a callback to be invoked when the canvas size changes.
     */
    public static interface OnCanvasSizeChangeListener {
        /**
         * onCanvasSizeChanged
         */
        void onCanvasSizeChanged();
      }

    /**
     * Multiplier applied per zoom step, so two steps give 1.5 * 1.5 = 2.25 times the starting
     * zoom.
     */
    public static final double SCROLL_ZOOM_FACTOR = 1.5;
    static boolean debugDrawEnabled;
    static boolean debugLogging;
    private static final String logTag;
    private static boolean debugEnabled;
    private static int sDeviceClass;
    public static int DEFAULT_BG_COLOR;
    public static int DEFAULT_DARK_BG_COLOR;
    private boolean isViewReady;
    private boolean isScrolling;
    private boolean isZooming;
    private boolean isFlinging;
    private float lastZoom;
    private float zoomFocusX;
    private float zoomFocusY;
    private float zoomEnd;
    private float pinchFocusX;
    private float pinchFocusY;
    private float pivotScreenY;
    private int touchPointerId;
    private boolean isAnnotSelected;
    private MotionEvent lastMotionEvent;
    private boolean isDoubleTap;
    private ArrayList<TextSearchListener> textSearchListeners;
    private CopyOnWriteArrayList<UniversalDocumentConversionListener> conversionListeners;
    private boolean isConversionPending;
    private CopyOnWriteArrayList<DocumentLoadListener> documentLoadListeners;
    private ArrayList<ThumbAsyncListener> thumbAsyncListeners;
    private ArrayList<PageSlidingListener> pageSlidingListeners;
    private ActionCompletedListener actionListener;
    private ViewCtrlHelper viewCtrlHelper;
    private ToolManager toolManager;
    private boolean isThumbsLoaded;
    private int currentRenderPage;
    private float touchStartY;
    private float lastTouchY;
    private float lastTouchX;
    private float scrollOffsetX;
    private float scrollOffsetY;
    private int pageSpacing;
    private float scrollOffsetXByIndex;
    private float scrollOffsetYByIndex;
    private boolean isFocusLocked;
    private PointF pageOrigin;
    private float dpiScale;
    private boolean atMinZoom;
    private boolean atMaxZoom;
    private boolean progressiveRendering;
    private PageViewMode preferredViewMode;
    private CopyOnWriteArrayList<OnCanvasSizeChangeListener> canvasSizeChangeListeners;
    private int[] canvasOffsets;
    private int conversionSequence;
    private float pageOffsetX;
    private float pageOffsetY;
    private float lastPageScale;
    private Thread renderThread;
    private ExternalAnnotManager annotManager;
    protected DocumentConversionFilter mDocumentConversionFilter;
    private Bitmap cachedBitmap;
    private int viewWidth;
    private int viewHeight;
    private boolean isInitialized;
    /**
     * Separate locks for rendering, drawing, page state and threads; code that takes more than one
     * should always take them in the same order to avoid deadlock.
     */
    private final Lock renderLock = new ReentrantLock();
    private final Lock drawLock = new ReentrantLock();
    private PointF currentMousePosition = new PointF(0.0F, 0.0F);
    private final Lock pageLock = new ReentrantLock();
    private int firstVisiblePage = 0;
    private int lastVisiblePage = 0;
    /**
     * Preload and cache counts both start at three pages.
     */
    private int preloadPageCount = 3;
    private int cachePageCount = 3;
    private int renderState = 0;
    private SparseArray<android.graphics.Rect> pageBounds = new SparseArray<>();
    private Set<Long> requestIds = new HashSet<>();
    private int horizontalScrollOffset = 0;
    private int verticalScrollOffset = 0;
    private int pageGap = 0;
    private int canvasScrollXStore = 0;
    private int canvasScrollYStore = 0;
    private int canvasWidth = 0;
    private int canvasHeight = 0;
    private int horizontalOffset = 0;
    private int cutoutLeft = 0;
    private int cutoutTop = 0;
    private int contentWidth = 0;
    private int contentHeight = 0;
    private RectF viewRectF = new RectF();
    private RectF visibleRectF = new RectF();
    private SparseArray<RectF> pageRects = new SparseArray<>();
    private SparseArray<RectF> pageClipRects = new SparseArray<>();
    private double zoomScale = 1.0;
    private final Lock threadLock = new ReentrantLock();
    private boolean interactionEnabled = true;
    private boolean isLoaded = false;
    private int pendingPage = 0;
    private int cacheSize = 0;
    private boolean isCoverPage = false;
    private boolean isRotated = false;
    /**
     * Presentation layout starts in the fourth mode of PresentationModeConstants.
     */
    private int pageLayoutMode = PresentationModeConstants.MODE_FOUR;
    private boolean facingMode = false;
    private SparseIntArray canvasOffsetsX = new SparseIntArray();
    private SparseIntArray canvasOffsetsY = new SparseIntArray();
    private boolean isSearchCancelled = false;
    private boolean animating = false;
    private boolean longPressEnabled = true;
    private int selectionState = 0;
    private android.graphics.Rect viewRect = new android.graphics.Rect();
    private android.graphics.Rect tileRect = new android.graphics.Rect();
    private android.graphics.Rect bufferRect = new android.graphics.Rect();
    private android.graphics.Rect intersectRect = new android.graphics.Rect();
    private android.graphics.Rect visibleRect = new android.graphics.Rect();
    private android.graphics.Rect clipRect = new android.graphics.Rect();
    private android.graphics.Rect nativeRect = new android.graphics.Rect();
    private RectF destRect = new RectF();
    private RectF srcRect = new RectF();
    private RectF clipRectF = new RectF();
    /**
     * Scroll bounds start inverted, with the minimum at a huge positive value and the maximum at a
     * huge negative one, so the first real value compared against them replaces both.
     */
    private float minScrollX = 1.7014117E38F;
    private float maxScrollX = -1.7014117E38F;
    private float minScrollY = 1.7014117E38F;
    private float maxScrollY = -1.7014117E38F;
    private UniversalDocumentConversionListener conversionListener;
    private boolean isDocumentOpen;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private final PeriodicUpdateHandler periodicUpdateHandler;
    private final RenderingFinishedHandler renderingFinishedHandler;
    private final UpdateHandler updateHandler;
    private final DocumentLoadHandler documentLoadHandler;
    private final CanvasSizeHandler canvasSizeHandler;
    private final ScrollHandler scrollHandler;
    private final ActionHandler actionHandler;
    private final RenderHandler renderHandler;
    private final ErrorReportHandler errorReportHandler;
    private final DownloadHandler downloadHandler;
    private final ConversionHandler conversionHandler;
    private final SlidingHandler slidingHandler;
    private final ThumbnailHandler thumbnailHandler;
    private final TextSearchHandler textSearchHandler;
    private final ProgressHandler progressHandler;
    private final PageChangeHandler pageChangeHandler;
    private boolean documentOpened;
    private boolean isTextSearching;
    private boolean isLongPressed;
    private boolean hasPendingLayout;
    private boolean docLocked;
    private boolean quickScaleEnabled;
    private SparseArray<double[]> pageTransforms;
    private boolean flingInProgress;
    private int scrollStartX;
    private int scrollStartY;
    private boolean isVerticalScroll;
    private boolean isHorizontalScroll;
    private boolean directionalLockEnabled;
    private boolean isSmoothScroll;
    private boolean smartZoomEnabled;
    private boolean isAutoScroll;
    private boolean doubleTapPending;
    private boolean isFitWidth;
    private int pageCount;
    private TextSearchListener textSearchListener;
    private int searchPage;
    private boolean searchInProgress;
    private boolean searchForward;
    private CopyOnWriteArrayList<PageChangeListener> pageChangeListeners;
    private int currentPage;
    private int previousPage;
    private PageChangeState pageChangeState;
    private CopyOnWriteArrayList<DocumentDownloadListener> documentDownloadListeners;
    private RenderingListener renderingListener;
    private UniversalDocumentProgressIndicatorListener mProgressListener;
    private boolean isProgressShown;
    private ErrorReportListener errorReportListener;
    private double minZoom;
    private double maxZoom;
    private ZoomLimitMode userZoomLimitMode;
    private double userDefinedMinZoom;
    private double userDefinedMaxZoom;
    private double mRefZoom;
    private double mRefZoomScale;
    private PageViewMode mPageViewMode;
    private PageViewMode mPageRefViewMode;
    private PagePresentationMode pagePresentationMode;
    private PageInfo[] pageInfos;
    private List<Integer> pendingUpdateTiles;
    private int touchDownX;
    private int touchDownY;
    private Paint bitmapPaint;
    private Paint backgroundPaint;
    private boolean isNightMode;
    private boolean isRenderingEnabled;
    private int bitmapBgColor;
    private Paint highlightPaint;
    private Paint borderPaint;
    private Paint gridPaint;
    private Paint dividerPaint;
    private Paint selectionPaint;
    private Paint shadowPaint;
    private Paint pageBorderPaint;
    private Paint tilePaint;
    private Paint debugPaint;
    private Paint debugPaint1;
    private Paint debugPaint2;
    private Paint debugPaint3;
    protected PDFDoc mDoc;
    private RenderCache renderCache;
    private RenderQueue renderQueue;
    private OverScroller scroller;
    private OverScroller flingScroller;
    private OverScroller zoomScroller;
    private Matrix drawMatrix;
    private Matrix drawMatrixInverse;
    private android.graphics.Rect srcTileRect;
    private android.graphics.Rect dstTileRect;
    private RectF pageRectF;
    private RectF screenRectF;
    private boolean builtInPageSlidingAllowed;
    private boolean isPinching;
    private boolean pageLoadErrorOccurred;
    private boolean annotationLayerEnabled;
    private int layoutVersion;
    private int canvasIdCounter;
    private ScrollState scrollState;
    private int orientation;
    private ViewGestureHelper gestureHelper;
    private Object renderSync;
    private int canvasId;
    private int availableTileBytes;
    private boolean pageLoadedNotificationSent;
    private OutlineLoader pageRenderer;
    private long lastRenderTime;
    private long lastUpdateTime;
    private long renderRequestTime;

    static {
        logTag = "com.soldebex.pdf.PDFViewCtrl";
        debugEnabled = false;
        sDeviceClass = 2;
        // Background colours are packed ARGB ints, and negative because the alpha byte is 0xFF.
        DEFAULT_BG_COLOR = -1709592;
        DEFAULT_DARK_BG_COLOR = -14606047;
    }

    public PDFViewCtrl(Context context, AttributeSet attrs) {
        // Delegates with a default style attribute of 0.
        this(context, attrs, 0);
    }

}
