package com.soldebex.pdf;
import static com.soldebex.pdf.PDFViewCtrlNative.*;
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
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.Log;
import java.util.Vector;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.VideoView;
import com.soldebex.sdf.Obj;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import unnamed.ScaleUtil;
import unnamed.StringUtil;
import com.soldebex.sdf.SDFDoc;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import android.annotation.TargetApi;
import com.soldebex.common.Matrix2D;
import java.text.Bidi;
import android.content.res.Configuration;
import com.soldebex.pdf.pool.RectPool;
import java.util.Iterator;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.net.Uri;
import android.webkit.URLUtil;
import com.soldebex.pdf.cache.BitmapPool;
import com.soldebex.sdf.ObjSet;
import java.io.File;
import java.io.FileNotFoundException;
import android.graphics.Color;
import android.os.Build;
import com.soldebex.filters.Filter;
import com.soldebex.sdf.SecurityHandler;
import android.os.SystemClock;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.annotation.SuppressLint;
import unnamed.FormatUtil;
import android.app.ActivityManager;
import android.os.Debug;
import com.soldebex.sdf.DictIterator;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import android.view.PointerIcon;
import java.util.LinkedList;
import java.util.Queue;

public class PDFViewCtrl extends ViewGroup implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener {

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


	public static final class UpdateHandler extends Handler
	{
		private final WeakReference<PDFViewCtrl> ctrlRef;
		public UpdateHandler(PDFViewCtrl ctrl) {
			ctrlRef = new WeakReference<>(ctrl);
		}
		public final void scheduleUpdate() {
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl != null) {
				PDFViewCtrl.setScrollAnimating(ctrl, true);
				// Repeated calls before the handler runs produce a single queued update, while the
				// animating flag is still set on each call.
				if (!hasMessages(0)) {
					sendEmptyMessage(0);
				}
			}
		}
		@Override
		public final void handleMessage(Message obj) {
			PDFViewCtrl ctrl = ctrlRef.get();
			// Nothing is done once the control has been collected or its native pointer is zero.
			if (ctrl == null || PDFViewCtrl.getNativePtr(ctrl) == 0) {
				return;
			}
			// Memory is purged before update, so an update that was scheduled after a failed
			// bitmap allocation has room to run.
			ctrl.purgeMemory();
			try {
				ctrl.update();
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				// only checked exceptions such as PDFNetException are ignored
				return;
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
                if (PDFViewCtrl.getDocumentLoadListeners(pdfViewCtrl) != null
                        && PDFViewCtrl.isDocumentLoadPending(pdfViewCtrl)) {
                    // The pending flag is cleared before listeners run, so a second message for
                    // the same load does not notify them twice.
                    PDFViewCtrl.setDocumentLoadPending(pdfViewCtrl, false);
                    // notify listeners
                    for (DocumentLoadListener listener
                            : (CopyOnWriteArrayList<DocumentLoadListener>) PDFViewCtrl.getDocumentLoadListeners(pdfViewCtrl)) {
                        listener.onDocumentLoaded();
                    }
                }

                // The page renderer is refreshed on every message, even when no load was pending
                // or no listener list exists.
                PDFViewCtrl.getPageRenderer(pdfViewCtrl).refresh();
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


    public static final class PresentationModeConstants {

        public static final int MODE_IDLE = 0x00000001;

        public static final int HORIZONTAL = 0x00000002;

        public static final int DIAGONAL = 0x00000003;

        public static final int MODE_DEFAULT = 0x00000004;

        public static final int MODE_FOUR = 4;

        /**
         * Kept private so callers cannot alter the shared array; values() hands out a copy.
         */
        private static final int[] VALUES = new int[] { MODE_IDLE, HORIZONTAL, DIAGONAL, MODE_FOUR };

        /**
         * A copy is returned so callers cannot change the shared array.
         */
        public static int[] values() { return VALUES.clone(); }


        /**
         * Protected constructor: the class only holds constants and is not meant to be
         * instantiated directly.
         */
        protected PresentationModeConstants() {
            super();
        }


        public static int[] values2() {
            // A copy is returned so callers cannot change the shared array.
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


    public interface UniversalDocumentConversionListener {
        void onConversionEvent(PDFViewCtrl.ConversionState state, int totalPages);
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

	static boolean debugDrawEnabled = false;

	static boolean debugLogging = false;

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


    private boolean progressiveRendering = false;

    private PDFViewCtrl.PageViewMode preferredViewMode;

    private CopyOnWriteArrayList<OnCanvasSizeChangeListener> canvasSizeChangeListeners;

    private int[] canvasOffsets;

    // Sequence number that incoming download events are checked against
    private int conversionSequence = 3;

    private float pageOffsetX;

    private float pageOffsetY;

    private float lastPageScale;

    private Thread renderThread;

    private ExternalAnnotManager annotManager;

    protected DocumentConversionFilter mDocumentConversionFilter;

    private Bitmap cachedBitmap;

    private int viewWidth = 0;

    private int viewHeight = 0;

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

    private int renderState;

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

	private SparseArray<android.graphics.Rect> pageRects = new SparseArray<android.graphics.Rect>();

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

    private android.graphics.Rect srcRect;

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

    private boolean isDocumentOpen = false;

    private GestureDetector gestureDetector;

    private ScaleGestureDetector mScaleDetector;

    private final PeriodicUpdateHandler periodicUpdateHandler;

    private final RenderingFinishedHandler renderingFinishedHandler;

    private final UpdateHandler updateHandler;

    private final DocumentLoadHandler documentLoadHandler;



    private final ActionHandler actionHandler;

    private final RenderHandler mRenderHandler;

    private DocumentRenderer renderHandler;

    private final ErrorReportHandler errorReportHandler;

    private final DownloadEventHandler downloadHandler;



    private final ThumbHandler thumbnailHandler;

    private final BitmapHandler textSearchHandler;


    private final BitmapCache pageChangeHandler;

    private boolean documentOpened;

    private boolean isTextSearching;

    private boolean isLongPressed;

    private boolean hasPendingLayout = false;

    private boolean docLocked;

    private boolean quickScaleEnabled;

    private SparseArray<double[]> pageTransforms;

    private boolean flingInProgress;

    private int scrollStartX;

    private int scrollStartY;

    private boolean isVerticalScroll;

    private boolean isHorizontalScroll;


    private boolean directionalLockEnabled = false;

    private boolean isSmoothScroll;

    private boolean smartZoomEnabled;

    private boolean isAutoScroll;

    private boolean doubleTapPending;

    private boolean isFitWidth = false;

    private int pageCount;


    private PDFViewCtrl.TextSearchListener textSearchListener;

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


    private PDFViewCtrl.PagePresentationMode pagePresentationMode;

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

    private boolean annotationLayerEnabled = false;

    private int layoutVersion;

    private int canvasIdCounter;


    private int orientation;


    private Object renderSync;

    private int canvasId;

    private int availableTileBytes;

    private boolean pageLoadedNotificationSent;

    private DocumentConversionTracker pageRenderer;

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

    public PDFViewCtrl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        // The handlers run on the thread that makes the view, the UI thread.
        periodicUpdateHandler = new PeriodicUpdateHandler(this);
        renderingFinishedHandler = renderingHandler = new RenderingFinishedHandler(this);
        updateHandler = redrawHandler = bitmapCache = new UpdateHandler(this);
        documentLoadHandler = new DocumentLoadHandler(this);
        actionHandler = new ActionHandler(this);
        mRenderHandler = new RenderHandler(this);
        errorReportHandler = new ErrorReportHandler(this);
        downloadHandler = new DownloadEventHandler(this);
        thumbnailHandler = new ThumbHandler(this);
        textSearchHandler = new BitmapHandler(this);
        pageChangeHandler = bitmapHandler = new BitmapCache(this);
        actionCompletedHandler = new ActionCompletedHandler(this);
        customEventHandler = new CustomEventHandler(this);
        singleTapHandler = new SingleTapHandler(this);
        longPressHandler = new LongPressHandler(this);

        textSearchListeners = new ArrayList<>();
        conversionListeners = new CopyOnWriteArrayList<>();
        documentLoadListeners = new CopyOnWriteArrayList<>();
        thumbAsyncListeners = new ArrayList<>();
        pageSlidingListeners = new ArrayList<>();
        canvasSizeChangeListeners = canvasSizeListeners = new CopyOnWriteArrayList<>();
        pageChangeListeners = new CopyOnWriteArrayList<>();
        documentDownloadListeners = new CopyOnWriteArrayList<>();
        pendingUpdateTiles = new ArrayList<>();
        pendingPages = new ArrayList<>();
        pageTransforms = new SparseArray<>();
        mPageSizes = new SparseArray<>();
        renderSync = new Object();

        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        bitmapPaintB = new Paint(Paint.FILTER_BITMAP_FLAG);
        backgroundPaint = mBackgroundPaint = new Paint();
        backgroundPaint.setColor(DEFAULT_BG_COLOR);
        // A page not drawn yet shows as a blank sheet.
        bitmapPaint.setColor(0xFFFFFFFF);
        highlightPaint = mHighlightPaint = new Paint();
        borderPaint = mBorderPaint = pageBorderPaint = new Paint();
        gridPaint = mGridPaint = new Paint();
        dividerPaint = mDividerPaint = new Paint();
        selectionPaint = mSelectionPaint = new Paint();
        shadowPaint = pageShadowPaint = new Paint();
        tilePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        debugPaint = debugPaint1 = debugPaint2 = debugPaint3 = debugPaintBase = mDebugPaint = new Paint();
        searchPaint = new Paint();
        textPaint = new Paint();
        linkPaint = new Paint();
        placeholderPaint = new Paint();
        placeholderPaint.setColor(0xFFFFFFFF);
        overlayPaint = new Paint();

        scroller = mScroller = mMainScroller = new OverScroller(context);
        flingScroller = new OverScroller(context);
        zoomScroller = new OverScroller(context);
        auxScroller = new OverScroller(context);
        pageScroller = new OverScroller(context);
        horizontalScroller = new OverScroller(context);
        scrollerG = new OverScroller(context);
        secondaryScroller = mSecondaryScroller = new OverScroller(context);
        mTertiaryScroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setOnDoubleTapListener(this);
        mScaleDetector = new ScaleGestureDetector(context, this);

        drawMatrix = new Matrix();
        drawMatrixInverse = inverseDrawMatrix = new Matrix();
        snapshotMatrix = new Matrix();
        pageSlidingTransform = new Matrix();
        matrixB = new Matrix();
        srcRect = new android.graphics.Rect();
        srcTileRect = new android.graphics.Rect();
        dstTileRect = new android.graphics.Rect();
        dstRect = new android.graphics.Rect();
        dirtyRect = new android.graphics.Rect();
        pageRectF = new RectF();
        screenRectF = new RectF();
        rectFA = new RectF();
        rectFB = new RectF();
        srcRectF = new RectF();
        dstRectF = new RectF();
        dirtyRectF = new RectF();
        pageOrigin = new PointF();

        preferredViewMode = mPageViewMode = mPageRefViewMode = pageViewMode = PageViewMode.FIT_WIDTH;
        pagePresentationMode = PagePresentationMode.SINGLE_CONT;
        continuousMode = true;
        zoomLimitMode = userZoomLimitMode = ZoomLimitMode.NONE;
        pageChangeState = PageChangeState.END;
        minZoom = minZoom2 = 1.0;
        maxZoom = maxZoom2 = 20.0;

        renderHandler = new DocumentRenderer();
        renderQueue = new RenderQueue();
        overlayController = new OverlayController();
        canvasLayout = new TileRenderer();
        annotStates = new TileRenderer.AnnotState[1];
        tileCache = new PDFViewCtrlCache();
        pageRenderer = pageProgress = conversionTracker = new DocumentConversionTracker(this);
        pageLayout = canvasState = new PageLayout(300, 10);

        // The view of the core (the renderer) that every native call addresses.
        nativeHandle = Create(this, renderHandler, canvasLayout);
    }

    private static boolean sGlobalOption;

	// page boxes recorded while drawing offscreen
	private Set<Long> annotKeys = new HashSet<Long>();

    private SparseArray<RectF> pageRects2 = new SparseArray<>();

    private boolean continuousMode = false;

    private android.graphics.Rect bufferRectC = new android.graphics.Rect();

    private android.graphics.Rect bitmapRect = new android.graphics.Rect();

    private android.graphics.Rect bufferRectF = new android.graphics.Rect();

    private android.graphics.Rect bufferRectG = new android.graphics.Rect();

    private SparseArray<double[]> mPageSizes;

    private Paint bitmapPaintB;


    private TileRenderer canvasLayout;

    private OverScroller auxScroller;

    private RectF rectFA;

    private RectF rectFB;

    private PageLayout pageLayout;

    private DocumentConversionTracker pageProgress;


    /**
     * Handler that notifies the action listener when an action has completed.
     */
    public static final class ActionHandler extends Handler
    {
        /**
         * A weak reference lets the control be collected while messages for it are still queued. A
         * collected control makes the message a no-op.
         */
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public ActionHandler(PDFViewCtrl viewCtrl)
        {
            ctrlRef = new WeakReference<PDFViewCtrl>(viewCtrl);
        }

        @Override
        public final void handleMessage(Message msg)
        {
            Object el;
            Action action;
            PDFViewCtrl viewCtrl = ctrlRef.get();
            if (viewCtrl != null && PDFViewCtrl.getActionCompletedListener(viewCtrl) != null) {
                el = msg.obj;
                // Only Vector payloads are handled, and their first element must be an Action. Any
                // other payload is ignored.
                if (el instanceof Vector) {
                    Vector vec = (Vector)el;
                    action = (Action)vec.elementAt(0);
                    PDFViewCtrl.getActionCompletedListener(viewCtrl).onActionCompleted( action );
                }
            }
        }
    }


	/**
	 * Forwards a native error text to the single error report listener. Only element 0 of the
	 * Vector is read.
	 */
	public static final class ErrorReportHandler extends Handler {
		// WeakReference to the outer class's instance.
		private final WeakReference<PDFViewCtrl> ctrlRef;

		public ErrorReportHandler(PDFViewCtrl ctrl) {
			ctrlRef = new WeakReference<>(ctrl);
		}

		@Override
		public final void handleMessage(Message message) {
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl != null && PDFViewCtrl.getErrorReportListener(ctrl) != null) {
				Object msgObject = message.obj;
				if (msgObject instanceof Vector) {
					@SuppressWarnings("unchecked")
					Vector<String> msgAttributes = (Vector<String>) msgObject;
					String arg = msgAttributes.elementAt(0);
					PDFViewCtrl.getErrorReportListener(ctrl).onErrorReportEvent(arg);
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
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public PageHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(final Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getRenderingListener(ctrl) != null) {

                // what == 0 signals rendering start, anything else its end
                if (msg.what == 0) {
                    PDFViewCtrl.getRenderingListener(ctrl).onRenderingStarted();
                } else {
                    PDFViewCtrl.getRenderingListener(ctrl).onRenderingFinished();
                }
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
                    DocumentConversionTracker.setProgressPageVisible(pageProgress, true);
                    DocumentConversionTracker.setProgressRect(pageProgress, left, top, right, bottom);
                    isProgressDrawn = true;
                }
            }

            if (!isProgressDrawn) {
                DocumentConversionTracker.setProgressPageVisible(pageProgress, false);
            }
        }
    }


    private void drawTileItem(final Canvas canvas, final PageItem item, final int ox, final int oy) {
        // This reads the shared bitmapRect as already intersected by the caller, so it must be
        // called right after bitmapRect.intersect succeeds.
        final android.graphics.Rect rtItem = bitmapRect;
        final int srcLeft = rtItem.left - item.left;
        final int srcTop = rtItem.top - item.top;
        srcTileRect.set(srcLeft, srcTop, rtItem.width() + srcLeft, rtItem.height() + srcTop);
        int ofx = bufferRectC.left + rtItem.left + ox;
        int ofy = bufferRectC.top + rtItem.top + oy;
        // Only type-1 items carry their own offset on top of the tile position.
        if (item.type == 1) {
            ofx += item.offsetX;
            ofy += item.offsetY;
        }
        dirtyRect.set(ofx, ofy, ofx + rtItem.width(), ofy + rtItem.height());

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
                dirtyRect.set(newofx, newofy, newofx + item.width, newofy + item.height);
                canvas.save();
                try {
                    canvas.clipRect(dirtyRect);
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
            canvas.drawBitmap(item.bitmap, srcTileRect, dirtyRect, paint);
        }

        if (debugDrawEnabled) {
            if (item.type == 0) {
                final String itemString = String.valueOf(item.id) + "-t";
                canvas.drawText(itemString, dirtyRect.left, dirtyRect.bottom, backgroundPaint);
                canvas.drawRect(dirtyRect, mHighlightPaint);
                canvas.drawLine(dirtyRect.left, dirtyRect.top, dirtyRect.right, dirtyRect.bottom, highlightPaint);
                canvas.drawRect(dirtyRect, highlightPaint);
                return;
            }
            if (item.type == 1) {
                Paint paint2 = tiledDrawn ? gridPaint : borderPaint;
                canvas.drawRect(dirtyRect, paint2);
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

    static boolean DEBUG_LOGGING;

    private static boolean sInitialized;


    private long nativeHandle = 0;

    private double currentZoom;

    private double minPageZoom;

    private double maxPageZoom;


    // true while the view is being drawn into a snapshot bitmap
    private boolean drawingSnapshot;

    private boolean deferredUpdate;


    private int hScrollPosition;

    private int vScrollPosition;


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
            if (pdfviewctrl != null && PDFViewCtrl.getActionCompletedListener(pdfviewctrl) != null) {
                Object obj = message.obj;
                if (obj instanceof Vector) {
                    Action action = (Action) ((Vector) obj).elementAt(0);
                    PDFViewCtrl.getActionCompletedListener(pdfviewctrl).onActionCompleted(action);
                }
            }
        }
    }


    /**
     * Handler that notifies the listener after a single tap has been confirmed.
     */
    public static final class PostSingleTapHandler extends Handler
    {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public PostSingleTapHandler(PDFViewCtrl viewCtrl)
        {
            ctrlRef = new WeakReference<PDFViewCtrl>(viewCtrl);
        }

        @Override
        public final void handleMessage(Message msg)
        {
            PDFViewCtrl viewCtrl = ctrlRef.get();
            if (viewCtrl != null && PDFViewCtrl.getSingleTapListener(viewCtrl) != null) {
                PDFViewCtrl.getSingleTapListener(viewCtrl).onPostSingleTapConfirmed();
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


	public enum PageChangeState {
		/**
		 * SILENT and ONGOING share the value 0, so getValue cannot tell those two states apart.
		 */
		BEGIN(-1),
		ONGOING(0),
		END(1),
		SILENT(0);
		private final int value;
		private PageChangeState(final int value) {
			this.value = value;
		}
		public final int getValue() {
			return value;
		}
	}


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
                        goto_ok = GotoFirstPage(this.nativeHandle);
                        break;
                    case -1:
                        goto_ok = GotoPreviousPage(this.nativeHandle);
                        break;
                    case 0:
                        goto_ok = SetCurrentPage(this.nativeHandle, target_page);
                        break;
                    case 1:
                        goto_ok = GotoNextPage(this.nativeHandle);
                        break;
                    case 2:
                        goto_ok = GotoLastPage(this.nativeHandle);
                }

                if (goto_ok) {
                    if (!this.scroller.isFinished()) {
                        this.scroller.forceFinished(true);
                    }

                    if (!is_continuous) {
                        this.contentWidth = GetTilingRegionWidth(this.nativeHandle);
                        this.contentHeight = GetTilingRegionHeight(this.nativeHandle);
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
            return DownloaderUpdatePage(this.nativeHandle, doc_id, page_num, page_state);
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
            this.canvasLayout.clear();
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
                            this.srcRectF.set(src_left, src_top, src_right, src_bottom);
                            this.destRect.set(dest_left, dest_top, dest_right, dest_bottom);
                            if (this.drawMatrix.setRectToRect(this.srcRectF, this.destRect, Matrix.ScaleToFit.CENTER)) {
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
        return GetPageRects(this.nativeHandle, page_num, x, y, offset);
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
        return ctrl.secondaryScroller;
    }


    public static int getPageWidthCache(PDFViewCtrl ctrl) {
        return ctrl.cachedPageWidth;
    }


    public static int getPageHeightCache(PDFViewCtrl ctrl) {
        return ctrl.cachedPageHeight;
    }


    public static BitmapCache getPageChangeHandler(PDFViewCtrl ctrl) {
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


    // zoom at the start of a pinch gesture
    private float pinchStartZoom;

    private boolean flingActive;

    private ActionCompletedListener actionCompletedListener;

    private ViewCallback viewCallback;

    // zoom and pivot at which the last snapshot was requested
    private float snapshotZoom;

    private float snapshotPivotX;

    private float snapshotPivotY;

    private CopyOnWriteArrayList<OnCanvasSizeChangeListener> canvasSizeListeners;

    private int savedScrollX;

    private int savedScrollY;

    private boolean snapshotDirty;

    private final Lock snapshotLock = new ReentrantLock();

    private int pendingScrollX = 0;

    private int pendingScrollY = 0;

    private boolean canvasReady;

    private final UpdateHandler redrawHandler;

    private boolean scrollingActive;

    private boolean renderingActive;

    private boolean touchActive;

    private boolean interactionLocked;

    private boolean annotEditing;

    private int snapshotCanvasId;

    private int mSelectionState;

    private boolean searchMatchCase;

    private boolean searchWholeWord;

    private ZoomLimitMode zoomLimitMode;


    private double minRefZoom = 1.0;

    private double maxRefZoom;

    private double contMinRefZoom;

    private double contMaxRefZoom;

    private Paint pageShadowPaint;

    private Paint searchPaint;

    private Paint textPaint;

    private Paint linkPaint;

    private Paint placeholderPaint;

    private Paint overlayPaint;

    private OverScroller pageScroller;

    private Matrix snapshotMatrix;

    private android.graphics.Rect dstRect;

    private RectF srcRectF;

    private RectF dstRectF;

    private PageLayout canvasState;

    private int maxCanvasId;

    private boolean rightToLeft;

    private OverlayController overlayController;


	/**
	 * Delivers finished thumbnails on the handler's thread. The message object must be a Vector of
	 * page number, pixel int array, width and height, in that order.
	 */
	public static final class ThumbHandler extends Handler {
		// WeakReference to the outer class's instance.
		private final WeakReference<PDFViewCtrl> ctrlRef;

		public ThumbHandler(PDFViewCtrl ctrl) {
			ctrlRef = new WeakReference<>(ctrl);
		}

		@Override
		public final void handleMessage(Message message) {
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl != null && PDFViewCtrl.getThumbAsyncListeners(ctrl) != null) {
				Object msgObject = message.obj;
				// Any other payload is ignored, so a sender that posts the wrong type fails
				// silently rather than throwing.
				if (msgObject instanceof Vector) {
					@SuppressWarnings("unchecked")
					Vector<Object> thumbAttributes = (Vector<Object>) msgObject;

					int requestPageNumber = (Integer) thumbAttributes.elementAt(0);
					int[] buf = (int[]) thumbAttributes.elementAt(1);
					int sizeX = (Integer) thumbAttributes.elementAt(2);
					int sizeY = (Integer) thumbAttributes.elementAt(3);

					for (ThumbAsyncListener listener : PDFViewCtrl.getThumbAsyncListeners(ctrl)) {
						listener.onThumbReceived(requestPageNumber, buf, sizeX, sizeY);
					}
				}
			}
		}
	}


    public static final class CustomEventHandler extends Handler {

        // Forwards a custom event to the tool manager

        private final WeakReference<PDFViewCtrl> ctrlRef;

        public CustomEventHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            final PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getToolManager2(ctrl) != null) {
                // The event data is read from the view when the message is handled, not taken from
                // the message.
                PDFViewCtrl.getToolManager2(ctrl).onCustomEvent(PDFViewCtrl.getCustomEventData(ctrl));
            }
        }
    }


    public interface ErrorReportListener {
        void onErrorReportEvent(String errorMessage);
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


    public static ArrayList<ThumbAsyncListener> getThumbAsyncListeners(PDFViewCtrl ctrl) {
        return ctrl.thumbAsyncListeners;
    }


    public static ActionCompletedListener getActionCompletedListener(PDFViewCtrl ctrl) {
        return ctrl.actionCompletedListener;
    }

    public static CopyOnWriteArrayList<DocumentLoadListener> getDocumentLoadListeners(PDFViewCtrl ctrl) {
        return ctrl.documentLoadListeners;
    }

    private float dpToPixels(float dp) {
        return dp * getContext().getResources().getDisplayMetrics().density;
    }

    private double clampZoom2(double zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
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
            logWrapper(1, StringUtil.prefix(max, "getAllowedMaxHeapSize: "), getCallerLineNumber(true));
        }
        long allocated = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        if (debugLogging) {
            logWrapper(1, StringUtil.prefix(allocated, "getAllocatedHeapSize: "), getCallerLineNumber(true));
        }
        long available = max - allocated;
        // Below 10 MiB of headroom the available size is reported as 0, so callers treat a nearly
        // full heap the same as an exhausted one. For example, a 256 MiB max with 250 MiB
        // allocated yields 0, not 6 MiB.
        if (available < 10 * 1024 * 1024) {
            available = 0; // If less than 10M are available, set to 0
        }
        if (debugLogging) {
            logWrapper(1, StringUtil.prefix(available, "getAvailableHeapSize: "), getCallerLineNumber(true));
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
                        redrawHandler.scheduleUpdate();
                    }
                } finally {
                    snapshotLock.unlock();
                }
            } catch (Exception e) {
                // ignored
            } catch (OutOfMemoryError e) {
                if (debugLogging) {
                    logWrapper(4, "No snapshot due to out of memory", getCallerLineNumber(true));
                } else {
                    Log.e("PDFNet", "No snapshot due to out of memory");
                }
                redrawHandler.scheduleUpdate();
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
                int bottomRect = getPageFromRects(getPageRects(PageLayout.getOffsetY(canvasState)));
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


    public static DownloadEventHandler getDownloadHandler(PDFViewCtrl ctrl) {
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

        clipRectF.set(sc0x - mdnspX, sc0y - mdnspY, invX - mdnspX, invY - mdnspY);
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

    private boolean stateFlag;


    private int currentPage3;

    private int scrollY;

    private final RenderingFinishedHandler renderingHandler;

    private boolean docReady;

    private boolean docLoadSignaled;

    private OverScroller horizontalScroller;

    private int canvasIdOffsetY;

    private double lastPageScaled;

    private boolean rightToLeftLanguage;


    private boolean isDownloaderForDoc(long myDoc) {
        try {
            return DownloaderIsCorrectDoc(this.nativeHandle, myDoc);
        } catch (Exception ex) {
            return false;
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


    public static DocumentConversionTracker getPageRenderer(PDFViewCtrl ctrl) {
        return ctrl.pageRenderer;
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


    public static CopyOnWriteArrayList<UniversalDocumentConversionListener> getConversionListeners(PDFViewCtrl ctrl) {
        return ctrl.conversionListeners;
    }


	/**
	 * Two-finger pan direction while an annotation is being created.
	 */
	public static final class ModeConstants {
        public static final int SCALE_LIMIT = 1;

        public static final int VERTICAL = 2;

        public static final int HORIZONTAL = 3;

        public static final int NONE = 4;

        /**
         * All constants in declaration order; the array is private and not exposed.
         */
        private static final int[] VALUES = {SCALE_LIMIT, VERTICAL, HORIZONTAL, NONE};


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
        ctrl.isDocLoaded = true;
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
        this.actionCompletedHandler.removeCallbacksAndMessages(null);
        this.documentLoadHandler.removeCallbacksAndMessages(null);
        this.errorReportHandler.removeCallbacksAndMessages(null);
        this.mThumbHandler.removeCallbacksAndMessages(null);
        this.actionHandler.removeCallbacksAndMessages(null);
    }


    public static boolean setZoomPending(PDFViewCtrl ctrl, boolean set) {
        ctrl.isTextSearching = false;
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
        return ctrl.isDocLoaded;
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

	private boolean mOptionEnabled;

	final private Lock renderLock2 = new ReentrantLock();

	private int mHorizontalScrollOffset = 0;

	private final UpdateHandler bitmapCache;

	private boolean flagT;

	private List<Integer> pendingPages;

	private int colorPostProcessColor;

	private int canvasOffsetX;

	private PDFViewCtrlCache tileCache;

	private OverScroller scrollerG;


	/**
	 * Reads the whole stream as text in the platform default charset. Line breaks are dropped, so
	 * "a\nb" becomes "ab". A null stream gives "". On an IOException the text read so far is
	 * returned.
	 */
	public static String readStream(InputStream is) {

		if (is == null) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The stream is closed on its own as well, so it is closed even when the reader was
			// never created.
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}


	/**
	 * In single-page modes with content wider than the view, the page is found from the stored
	 * page offset and not the view scroll. For example, a width of 1000 and an offset of 3000 look
	 * up position 3500, the view centre.
	 */
	private int getCurrentPageX() {
		if ((viewWidth != contentWidth) && !continuousMode) {
			return getPageForScrollOffset(this.horizontalScrollOffset + (viewWidth / 2));
		} else {
			return getPageForScrollOffset(getScrollX() + (viewWidth / 2));
		}
	}


	/**
	 * Static accessors like this one let the nested static handlers reach private state without a
	 * strong reference.
	 */
	public static UpdateHandler getUpdateHandler2(PDFViewCtrl ctrl) {
		return ctrl.bitmapCache;
	}


	public static void setViewerCache(SDFDoc doc, int maxSize, boolean isPieceWiseDownloading) {
		SetViewerCache(doc.__GetHandle(), maxSize, isPieceWiseDownloading);
	}


	/**
	 * Same rule as for X, using view and content height. The offset read here is the one named
	 * mHorizontalScrollOffset, as stored.
	 */
	private int getCurrentPageY() {
		if (viewHeight != contentHeight && !continuousMode) {
			return getPageForScrollOffset(this.mHorizontalScrollOffset + (viewHeight / 2));
		} else {
			return getPageForScrollOffset(getScrollY() + (viewHeight / 2));
		}
	}


	public static ToolManager getToolManager2(PDFViewCtrl ctrl) {
		return ctrl.toolManager;
	}


	public static PDFViewCtrlCache getPageRenderer2(PDFViewCtrl ctrl) {
		return ctrl.tileCache;
	}


	public static Lock getRenderLock(PDFViewCtrl ctrl) {
		return ctrl.renderLock2;
	}


	public static SparseArray getPageRects(PDFViewCtrl ctrl) {
		return ctrl.pageRects;
	}


	public static DocumentRenderer getRenderHandler(PDFViewCtrl ctrl) {
		return ctrl.renderHandler;
	}


	public static List getPageNumberList(PDFViewCtrl ctrl) {
		return ctrl.pendingPages;
	}


	/**
	 * Returns getAvailableHeapSize() despite the name.
	 */
	public static long getNativeDocHandle(PDFViewCtrl ctrl) {
		return ctrl.getAvailableHeapSize();
	}


	/**
	 * Adds a listener to the queue of listener that are called when document download events are fired
	 *
	 * @param listener The listener that is added
	 */
	public void addDocumentDownloadListener(DocumentDownloadListener listener) {
		// Listener lists are created on first use, so they stay null until something registers.
		// Readers must check for null.
		if (documentDownloadListeners == null) {
			documentDownloadListeners = new CopyOnWriteArrayList<>();
		}

		// Adding the same listener again does nothing, so each listener is notified at most once
		// per event.
		if (!documentDownloadListeners.contains(listener)) {
			documentDownloadListeners.add(listener);
		}
	}


	/**
	 * Add a new document load listener to the list.
	 */
	public void addDocumentLoadListener(DocumentLoadListener listener) {
		if (documentLoadListeners == null) {
			documentLoadListeners = new CopyOnWriteArrayList<>();
		}

		if (!documentLoadListeners.contains(listener)) {
			documentLoadListeners.add(listener);
		}
	}


	/**
	 * Adds a listener to the queue of listener that are called when a canvas size change is detected
	 *
	 * @param listener The listener that is added
	 */
	public void addOnCanvasSizeChangeListener(OnCanvasSizeChangeListener listener) {
		if (canvasSizeListeners == null) {
			canvasSizeListeners = new CopyOnWriteArrayList<>();
		}
		if (!canvasSizeListeners.contains(listener)) {
			canvasSizeListeners.add(listener);
		}
	}


	/**
	 * Adds a listener to the queue of listener that are called when the current document page is
	 * changed
	 *
	 * @param listener The listener which is added
	 */
	public void addPageChangeListener(PageChangeListener listener) {
		if (pageChangeListeners == null) {
			pageChangeListeners = new CopyOnWriteArrayList<>();
		}
		// No contains check here, so a listener added twice is called twice per page change.
		pageChangeListeners.add(listener);
	}


	/**
	 * Adds a listener to the queue of listener that are called when the scroll offset of the
	 * sliding pages changes
	 *
	 * @param listener The listener which is added
	 */
	public void addPageSlidingListener(PageSlidingListener listener) {
		// This list is a plain ArrayList and not copy-on-write. Adding or removing listeners while
		// it is being iterated throws ConcurrentModificationException.
		if (pageSlidingListeners == null) {
			pageSlidingListeners = new ArrayList<>();
		}
		if (!pageSlidingListeners.contains(listener)) {
			pageSlidingListeners.add(listener);
		}
	}


	/**
	 * Adds a listener to the queue of listener that are called when the text search is performed
	 *
	 * @param listener The listener which is added
	 */
	public void addTextSearchListener(TextSearchListener listener) {
		if (textSearchListeners == null) {
			textSearchListeners = new ArrayList<>();
		}
		if (!textSearchListeners.contains(listener)) {
			textSearchListeners.add(listener);
		}
	}


	/**
	 * Adds a listener to the queue of listener that are called when a thumbnail is received
	 *
	 * @param listener The listener which is added
	 */
	public void addThumbAsyncListener(ThumbAsyncListener listener) {
		if (thumbAsyncListeners == null) {
			thumbAsyncListeners = new ArrayList<>();
		}
		if (!thumbAsyncListeners.contains(listener)) {
			thumbAsyncListeners.add(listener);
		}
	}


	public void addUniversalDocumentConversionListener(UniversalDocumentConversionListener listener) {
		if (conversionListeners == null) {
			conversionListeners = new CopyOnWriteArrayList<>();
		}

		if (!conversionListeners.contains(listener)) {
			conversionListeners.add(listener);
		}
	}


	public boolean canGotoNextPage() {
		return canScrollToPage(getCurrentPage(), true);
	}


	public boolean canGotoPreviousPage() {
		return canScrollToPage(getCurrentPage(), false);
	}


	public boolean canRedo() {
		return CanRedo(nativeHandle);
	}


	@Override
	public boolean canScrollHorizontally(int direction) {
		// The bounded check applies only when the offset equals 1. With a range of 0 nothing can
		// scroll. Otherwise the View default decides.
		final int offset = computeHorizontalScrollOffset();
		if (offset == 1) {
			final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
			if (range == 0) return false;
			if (direction < 0) {
				return offset > 1;
			} else {
				return offset < range - 1;
			}
		}
		return super.canScrollHorizontally(direction);
	}


	public boolean canUndo() {
		return CanUndo(nativeHandle);
	}


	public void cancelAllThumbRequests() {
		if (nativeHandle != 0) {
			CancelAllThumbRequests(nativeHandle);
		}
	}


	/**
	 * Cancels the search in the currently open document.
	 */
	public void cancelFindText() {
		// Holds the view's monitor so that starting and cancelling a search cannot interleave.
		// Pending search messages are dropped before the native cancel, so no stale result is
		// delivered afterwards.
		synchronized (this) {
			if (mSelectionState > 0) {
				// Interrupt the search thread and drop its pending messages.
				if (renderThread != null) {
					renderThread.interrupt();
				}
				downloadHandler.removeMessages(0);
				CancelFindText(nativeHandle);
				isTextSearching = true;
			}
		}
	}


	/**
	 * Cancels page rendering.
	 */
	public void cancelRendering() {
		// Queued render messages are removed before native cancel, so a queued message cannot
		// restart the rendering just cancelled. Native errors are ignored, and a destroyed handle
		// (0) skips the native call.
		periodicUpdateHandler.removeMessages(0);
		if (nativeHandle != 0) {
			try {
				CancelRendering(nativeHandle);
			} catch (Exception ignored) {
			}
		}
	}


	/**
	 * Cancels page rendering asynchronously.
	 */
	public void cancelRenderingAsync() {
		periodicUpdateHandler.removeMessages(0);
		if (nativeHandle != 0) {
			try {
				CancelRenderingAsync(nativeHandle);
			} catch (Exception ignored) {
			}
		}
	}


	/**
	 * Clears the current selection.
	 */
	public void clearSelection() {
		ClearSelection(nativeHandle);
	}


	/**
	 * Clear the thumbnail cache in memory.
	 */
	public void clearThumbCache() {
		ClearThumbCache(nativeHandle);
	}


	/**
	 * Runs entirely under docLock. Operations are cancelled before the tile cache is cleared under
	 * drawLock, so no draw sees a half-cleared cache. The native close comes after that.
	 */
	public void closeDoc() {
		docLock.lock();
		try {
			if (mDoc != null || pageRenderer.document != null) {
				cancelAllOperations();
				// Lock order is docLock then drawLock, as in destroy. Taking them in the other
				// order elsewhere could deadlock.
				drawLock.lock();
				try {
					canvasLayout.reset();
					tileCache.clear();
				} finally {
					drawLock.unlock();
				}
				CloseDoc(nativeHandle);
				// Incremented on every close.
				pendingPage++;
				pageRenderer.close();
				mDoc = null;
				// Cancels again after closing, to catch work queued during the close.
				cancelAllOperations();
				if (mDoc != null) {
					isThumbsLoaded = true;
					requestLayout();
				}
			}
		} finally {
			docLock.unlock();
		}
	}


	public void closeTool() {
		if (toolManager != null) {
			toolManager.onClose();
		}
	}


	/**
	 * In continuous mode, and in sliding mode while scrolling or when content fits the width, the
	 * range is a stored value and not the content width.
	 */
	@Override
	public int computeHorizontalScrollRange() {
		if (continuousMode) {
			return pageStateE;
		}
		if (builtInPageSlidingState && !isContinuousPagePresentationMode(pagePresentationMode)) {
			if (viewWidth == contentWidth || PageLayout.isScrolling(canvasState)) {
				return pageStateF;
			}
		}
		return contentWidth;
	}


	@Override
	public void computeScroll() {
		// Stays true only when no scroller advanced this frame. That is the condition for
		// reporting the end of a fling.
		boolean isActivePagePressed = true;
		if ((this.scrollerG.computeScrollOffset()) || (this.flingScroller.computeScrollOffset())) {
			OverScroller activeScroller = getActiveScroller();
			if (activeScroller == this.scrollerG) {
				// flinging horizontal
				PageLayout.setScrollPage(this.canvasState, getPageForScrollOffset(activeScroller.getCurrX() + (viewWidth / 2)));
			} else if (activeScroller == this.flingScroller) {
				// flinging vertical
				PageLayout.setScrollPage(this.canvasState, getPageForScrollOffset(activeScroller.getCurrY() + (viewHeight / 2)));
			}

			if (isVerticalMode(pagePresentationMode)) {
				// flinging vertical
				if (contentHeight > viewHeight) {
					if (PageLayout.isPageSettled(this.canvasState)) {
						PageLayout.setScrollPage(this.canvasState, PageLayout.getPageExtent(this.canvasState, PageLayout.getScrollPageTarget(this.canvasState)));
					} else {
						PageLayout.setScrollPage(this.canvasState, PageLayout.getPageBottomFor(this.canvasState, PageLayout.getScrollPageTarget(this.canvasState)));
					}
				}
			} else {
				// flinging horizontal
				if (contentWidth > viewWidth) {
					if (PageLayout.isScrollTracking(this.canvasState)) {
						PageLayout.setScrollPage(this.canvasState, PageLayout.getPageExtent(this.canvasState, PageLayout.getScrollPageTarget(this.canvasState)));
					} else {
						PageLayout.setScrollPage(this.canvasState, PageLayout.getPageBottomFor(this.canvasState, PageLayout.getScrollPageTarget(this.canvasState)));
					}
				}
			}
			// Clamps the target page to 1..page count. For example, with 10 pages a target of 0
			// becomes 1 and 12 becomes 10.
			PageLayout.setScrollPage(this.canvasState, Math.max(1, Math.min(PageLayout.getScrollPageTarget(this.canvasState), getPageCount())));
			if ((PageLayout.isAnimating(this.canvasState)) &&
					(!PageLayout.isPageFlagged(this.canvasState) || PageLayout.getScrollPageTarget(this.canvasState) != PageLayout.getLastPage(this.canvasState)) &&
					(PageLayout.isAtEdge(this.canvasState))) {
				SetCurrentPage(nativeHandle, PageLayout.getScrollPageTarget(this.canvasState));
				requestRendering();
			}

			// Uses super.scrollTo so the fling position is applied directly, without this class's
			// own scroll handling.
			super.scrollTo(activeScroller.getCurrX(), activeScroller.getCurrY());
			invalidateView();
		} else {
			// A pending page jump is applied once no fling is running.
			if (PageLayout.getPendingPage(this.canvasState) != -1) {
				scrollToPage(PageLayout.getOffsetY(this.canvasState));
			}
			if (!this.isZooming) {
				if (scroller.computeScrollOffset()) {
					int dx = scroller.getCurrX() - getScrollX();
					int dy = scroller.getCurrY() - getScrollY();
					if (dx != 0 || dy != 0) {
						scrollBy(dx, dy);
					}
					isActivePagePressed = false;
				}
			} else if (scroller.computeScrollOffset()) {
				int offsetVertical = 0;
				int offsetHorizontal = 0;
				// At the end, the stored page offset is added so the scroller's coordinates, which
				// are relative to the page, become view coordinates. In continuous mode the offset
				// is first recomputed for the current canvas.
				if (isAtEnd()) {
					if (isVerticalMode(pagePresentationMode)) {
						if (continuousMode) {
							this.verticalScrollOffset = getScrollOffsetForCanvasId(getCurCanvasId());
						}
						offsetVertical = this.verticalScrollOffset;
					} else {
						if (continuousMode) {
							this.horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
						}
						offsetHorizontal = this.horizontalOffset;
					}
				}
				if (pageSlidingListeners != null) {
					for (PageSlidingListener listener : pageSlidingListeners) {
						listener.onScrollOffsetChanged(PageLayout.getOffsetX(this.canvasState), PageLayout.getCachedLayoutId(this.canvasState));
					}
				}
				super.scrollTo(scroller.getCurrX() + offsetHorizontal, scroller.getCurrY() + offsetVertical);
				invalidateView();
				isActivePagePressed = false;
			}

			// onFlingStop runs once, on the first frame where no scroller moves after a fling.
			if (isFlinging && isActivePagePressed) {
				isFlinging = false;
				onFlingStop();
			}
		}
	}


	@Override
	public int computeVerticalScrollRange() {
		if (continuousMode) {
			return canvasScrollXStore;
		}
		if (builtInPageSlidingState && !isContinuousPagePresentationMode(pagePresentationMode)) {
			if (isVerticalMode(pagePresentationMode)) {
				if (viewHeight == contentHeight || PageLayout.isScrolling(canvasState)) {
					return canvasScrollYStore;
				}
			} else {
				if (PageLayout.isScrolling(canvasState)) {
					return viewHeight;
				}
			}
		}
		return contentHeight;
	}


	/**
	 * Converts a point from the canvas space to the PDF document's page space.
	 *
	 * @param x The X canvas space coordinate of the point to convert
	 * @param y The Y canvas space coordinate of the point to convert
	 * @return The converted point coordinates as an array in (PageX, PageY)
	 */
	public double[] convCanvasPtToPagePt(double x, double y) {
		return ConvCanvasPtToPagePt(nativeHandle, x, y, -1);
	}


	/**
	 * Converts a point from the canvas space to the PDF document page's space in the
	 * specified page.
	 *
	 * @param x       The X canvas space coordinate of the point to convert
	 * @param y       The Y canvas space coordinate of the point to convert
	 * @param pageNum The page number
	 * @return The converted point coordinates as an array in (PageX, PageY)
	 */
	public double[] convCanvasPtToPagePt(double x, double y, int pageNum) {
		return ConvCanvasPtToPagePt(nativeHandle, x, y, pageNum);
	}


	/**
	 * Converts a point from the canvas space to the screen space.
	 *
	 * @param x The X canvas space coordinate of the point to convert
	 * @param y The Y canvas space coordinate of the point to convert
	 * @return The converted point coordinates as an array
	 */
	public double[] convCanvasPtToScreenPt(double x, double y) {
		return ConvCanvasPtToScreenPt(nativeHandle, x, y);
	}


	/**
	 * Converts a point from the canvas space to the screen space.
	 *
	 * @param x       The X canvas space coordinate of the point to convert
	 * @param y       The Y canvas space coordinate of the point to convert
	 * @param pageNum The page number
	 * @return The converted point coordinates as an array
	 */
	public double[] convCanvasPtToScreenPt(double x, double y, int pageNum) {
		return ConvCanvasPtToScreenPt(nativeHandle, x, y, pageNum);
	}


	/**
	 * Subtracts the page's slot offset on the sliding axis and the view scroll on the other, then
	 * converts as a screen point. If the page is not laid out for sliding, both view scrolls are
	 * subtracted.
	 */
	public double[] convHorizontalScrollingPtToPagePt(double x, double y, int pageNum) {
		boolean isVisible = true;
		int position = getNextPageIndex(pageNum);
		if (!isContinuousPagePresentationMode(pagePresentationMode)) {
			if (isVerticalMode(pagePresentationMode)) {
				if (viewHeight == contentHeight || PageLayout.isScrolling(canvasState)) {
					x -= getScrollX();
					y -= getScrollOffsetForCanvasId(position);
				} else {
					isVisible = false;
				}
			} else {
				if (viewWidth == contentWidth || PageLayout.isScrolling(canvasState)) {
					x -= getScrollOffsetForCanvasId(position);
					y -= getScrollY();
				} else {
					isVisible = false;
				}
			}
			if (!isVisible) {
				x -= getScrollX();
				y -= getScrollY();
			}
		} else {
			x -= getScrollX();
			y -= getScrollY();
		}

		return convScreenPtToPagePt(x, y, pageNum);
	}


	/**
	 * Converts a point from the PDF document's page space to the canvas space.
	 *
	 * @param x The X page space coordinate of the point to convert
	 * @param y The Y page space coordinate of the point to convert
	 * @return The converted point coordinates as an array
	 */
	public double[] convPagePtToCanvasPt(double x, double y) {
		return ConvPagePtToCanvasPt(nativeHandle, x, y, -1);
	}


	/**
	 * Converts a point from the PDF document's page space in the
	 * specified page to the canvas space.
	 *
	 * @param x       The X page space coordinate of the point to convert
	 * @param y       The Y page space coordinate of the point to convert
	 * @param pageNum The page number
	 * @return The converted point coordinates as an array
	 */
	public double[] convPagePtToCanvasPt(double x, double y, int pageNum) {
		return ConvPagePtToCanvasPt(nativeHandle, x, y, pageNum);
	}


	@Deprecated
	public double[] convPagePtToHorizonalScrollingPt(double x, double y, int pageNum) {
		return convPagePtToHorizontalScrollingPt(x, y, pageNum);
	}


	/**
	 * Inverse of convHorizontalScrollingPtToPagePt. It adds the same offsets to the screen point,
	 * so the two round-trip under the same layout state.
	 */
	public double[] convPagePtToHorizontalScrollingPt(double x, double y, int pageNum) {
		boolean isVisible = true;
		int position = getNextPageIndex(pageNum);
		double[] newPoint = convPagePtToScreenPt(x, y, pageNum);

		if (!isContinuousPagePresentationMode(pagePresentationMode)) {
			if (isVerticalMode(pagePresentationMode)) {
				if (viewHeight == contentHeight || PageLayout.isScrolling(canvasState)) {
					newPoint[0] += getScrollX();
					newPoint[1] += getScrollOffsetForCanvasId(position);
				} else {
					isVisible = false;
				}
			} else {
				if (viewWidth == contentWidth || PageLayout.isScrolling(canvasState)) {
					newPoint[0] += getScrollOffsetForCanvasId(position);
					newPoint[1] += getScrollY();
				} else {
					isVisible = false;
				}
			}
			if (!isVisible) {
				newPoint[0] += getScrollX();
				newPoint[1] += getScrollY();
			}
		} else {
			newPoint[0] += getScrollX();
			newPoint[1] += getScrollY();
		}

		return newPoint;
	}


	/**
	 * Converts a point from the PDF document's page space in the
	 * specified page to the screen space.
	 *
	 * @param x       The X page space coordinate of the point to convert
	 * @param y       The Y page space coordinate of the point to convert
	 * @param pageNum The page number
	 * @return The converted point coordinates as an array
	 */
	public double[] convPagePtToScreenPt(double x, double y, int pageNum) {
		return ConvPagePtToScreenPt(nativeHandle, x, y, pageNum);
	}


	/**
	 * Converts a point in the screen space to the canvas space.
	 *
	 * @param x The X screen space coordinate of the point to convert
	 * @param y The Y screen space coordinate of the point to convert
	 * @return The converted point coordinates as an array
	 */
	public double[] convScreenPtToCanvasPt(double x, double y) {
		return ConvScreenPtToCanvasPt(nativeHandle, x, y);
	}


	/**
	 * Converts a point from the screen space to the canvas space.
	 *
	 * @param x       The X screen space coordinate of the point to convert
	 * @param y       The Y screen space coordinate of the point to convert
	 * @param pageNum The page number
	 * @return The converted point coordinates as an array
	 */
	public double[] convScreenPtToCanvasPt(double x, double y, int pageNum) {
		return ConvScreenPtToCanvasPt(nativeHandle, x, y, pageNum);
	}


	/**
	 * Converts a point from the screen space to the PDF document's page space.
	 *
	 * @param x The X screen space coordinate of the point to convert
	 * @param y The Y screen space coordinate of the point to convert
	 * @return The converted point coordinates as an array in (PageX, PageY)
	 */
	public double[] convScreenPtToPagePt(double x, double y) {
		return ConvScreenPtToPagePt(nativeHandle, x, y, -1);
	}


	/**
	 * Convert a point from the screen space to the PDF document page's space.
	 *
	 * @param x       The X screen space coordinate of the point to convert
	 * @param y       The Y screen space coordinate of the point to convert
	 * @param pageNum The page number
	 * @return The converted point coordinates as an array in (PageX, PageY).
	 */
	public double[] convScreenPtToPagePt(double x, double y, int pageNum) {
		return ConvScreenPtToPagePt(nativeHandle, x, y, pageNum);
	}


	/**
	 * A method to completely destroy the PDFViewCtrl.
	 */
	public void destroy() {
		// Calling destroy twice is harmless, because the handle is 0 after the first time.
		if (nativeHandle == 0) {
			return;
		}

		// The cache is disabled while clearing so nothing is added during the clear, then enabled
		// again for other views sharing it.
		ImageCache cache = ImageCache.Holder.getInstance();
		cache.setEnabled(false);
		cache.clear();
		BitmapPool.getInstance().clear();
		cache.setEnabled(true);

		if (toolManager != null) {
			toolManager.onDestroy();
		}

		// Hide the open dialog.
		docLock.lock();
		try {
			if (passwordDialog != null && passwordDialog.isShowing()) {
				passwordDialog.dismiss();
			}
		} catch (Exception e) {
		}

		// Close currently open document and release resources.
		try {
			// Paused again after closing, so work started during the close is also stopped.
			pause();
			drawLock.lock();
			try {
				canvasLayout.reset();
				tileCache.clear();
			} finally {
				drawLock.unlock();
			}
			CloseDoc(nativeHandle);
			mDoc = null;
			pause();
			if (nativeHandle != 0) {
				try {
					Destroy(nativeHandle);
					// The handle is zeroed only if Destroy returns. After that, the update handler
					// and cancel methods skip native calls.
					nativeHandle = 0;
				} catch (Exception ignored) {
				}
			}

			// Cancel all message in queues.
			removeAllCallbacks();

			if (lastRenderTimeB != 0) {
				try {
					DestroyRenderData(lastRenderTimeB, 0, 0, 0, 0, 0, lastUpdateTime);
					lastRenderTimeB = 0;
				} catch (Exception ignored) {
				}
			}

			if (mDocumentConversionFilter != null) {
				mDocumentConversionFilter.release();
				mDocumentConversionFilter = null;
			}
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e("PDFNet", e.getMessage());
			}
		} finally {
			// docLock is always released here, even if tear-down throws. Exceptions are logged,
			// not rethrown.
			docLock.unlock();
		}
	}

    /**
     * Code to be run while the document is locked.
     */
    public interface LockRunnable
    {
        void run();
    }


    /**
     * Handler that requests rendering of the view.
     */
    public static final class RenderRequestHandler extends Handler
    {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public RenderRequestHandler(PDFViewCtrl viewCtrl)
        {
            ctrlRef = new WeakReference<PDFViewCtrl>(viewCtrl);
        }

        @Override
        public final void handleMessage(Message msg)
        {
            PDFViewCtrl viewCtrl = ctrlRef.get();
            if (viewCtrl != null) {
                viewCtrl.requestRendering();
            }
        }
    }


    /**
     * Handler that notifies the rendering listener when rendering starts (what == 0) or finishes.
     */
    public static final class RenderingStateHandler extends Handler
    {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public RenderingStateHandler(PDFViewCtrl viewCtrl)
        {
            ctrlRef = new WeakReference<PDFViewCtrl>(viewCtrl);
        }

        @Override
        public final void handleMessage(Message msg)
        {
            PDFViewCtrl viewCtrl = ctrlRef.get();
            if (viewCtrl != null && PDFViewCtrl.getRenderingListener(viewCtrl) != null) {
                // A what value of 0 means rendering started. Every other value is treated as
                // rendering finished.
                if (msg.what == 0) {
                    PDFViewCtrl.getRenderingListener(viewCtrl).onRenderingStarted();
                    return;
                }
                PDFViewCtrl.getRenderingListener(viewCtrl).onRenderingFinished();
            }
        }
    }


    /**
     * The undo modes of an external annotation manager.
     */
    public enum AnnotationManagerMode
    {
        ADMIN_UNDO_OTHERS(1),
        ADMIN_UNDO_OWN(2);

        private static final SparseArray<AnnotationManagerMode> valuesByInt = new SparseArray<AnnotationManagerMode>(2);
        private final int value;

        static
        {
            // Builds the reverse lookup used by valueOf(int). Integers with no mode map to null.
            AnnotationManagerMode[] modes = values();
            for (AnnotationManagerMode mode : modes) {
                valuesByInt.put(mode.value, mode);
            }
        }

        AnnotationManagerMode(int value)
        {
            this.value = value;
        }

        /**
         * @param value the integer value of a mode
         * @return the mode for the given integer value, or null if there is none
         */
        public static AnnotationManagerMode valueOf(int value)
        {
            return valuesByInt.get(value);
        }

        /**
         * @return the integer value of the mode
         */
        public final int getValue() { return value; }
    }

    private long auxNativeHandle;


    private Matrix pageSlidingTransform;

    private int pendingSearchCount;


    /**
     * The result of a search routine
     */
    public enum TextSearchResult
    {
        /**
         * The search term was not found in the document
         */
        NOT_FOUND(0),
        /**
         * The search term was found in the document
         */
        FOUND(1),
        /**
         * The current search was aborted
         */
        CANCELED(-1),

        INVALID_INPUT(2);

        private final int value;
        TextSearchResult(int value) { this.value = value; }

        /**
         * @return the integer corresponding to the {@link TextSearchResult}
         */
        public final int getValue() { return value; }
    }

    private int defaultViewMode = PresentationModeConstants.MODE_DEFAULT;


    private int clientBackgroundColor;

    private boolean undoRedoEnabled = false;


    private int displayCutoutTop = 0;

    private int displayCutoutBottom = 0;

    private int scrollOriginX;

    private int scrollOriginY;


    private double minZoom2;

    private double maxZoom2;

    private final Lock mousePositionLock = new ReentrantLock();

    private OverScroller mScroller;

    private boolean builtInPageSlidingState;

    /**
     * Lock the document for modification. Lock will be released when {@link #docUnlock()} is called.
     */
    public void docLock( final boolean interruptable) throws PDFNetException {
        // A zero handle means the native viewer no longer exists. Locking then fails loudly,
        // whereas the try and unlock variants just return false.
        if(this.nativeHandle==0)
            throw new PDFNetException("", 0, "PDFViewCtrl.java", "docLock", "PDFViewCtrl is destroyed");
        // docUnlock checks this flag to decide whether to request a redraw after unlocking.
        docLocked = interruptable;
        DocLock(this.nativeHandle, interruptable);
    }


    /**
     * Lock the document for modification while running the given code.
     * The document is unlocked afterwards, also if an exception occurs after the lock was gained.
     */
    public void docLock( final boolean interruptable, LockRunnable lockRunnable) throws PDFNetException {
        boolean atomic = false;
        try {
            docLock(interruptable);
            // The flag is set only after docLock returns. If the lock throws, the finally block
            // does not unlock a lock that was never taken.
            atomic = true;
            lockRunnable.run();
        } finally {
            // The unlock is tied to a lock that succeeded, not to whether the runnable finished,
            // so an exception from run() still releases the lock.
            if(atomic){
                docUnlock();
            }
        }
    }


    /**
     * Gain a lock on the document for reading.
     */
    public void docLockRead() throws PDFNetException{
        if(this.nativeHandle==0)
            throw new PDFNetException("", 0, "PDFViewCtrl.java", "docLockRead", "PDFViewCtrl is destroyed");
        DocLockRead(this.nativeHandle);
    }


    /**
     * Gain a read lock on the document while running the given code.
     * The read lock is released afterwards, also if an exception occurs after the lock was gained.
     */
    public void docLockRead( LockRunnable lockRunnable) throws PDFNetException {
        boolean atomic = false;
        try {
            docLockRead();
            // Same rule as the write-lock variant: the read lock is released only if docLockRead
            // succeeded.
            atomic = true;
            lockRunnable.run();
        } finally {
            if(atomic){
                docUnlockRead();
            }
        }
    }


    /**
     * Try to lock the document
     * @param milliseconds the timeout in milliseconds
     * @return true, if this method locked the document
     */
    public boolean  docTryLock(int milliseconds){
        // Returns false without waiting when the control has been destroyed.
        if(this.nativeHandle==0)
            return false;
        else
            return DocTryLock(this.nativeHandle, milliseconds);
    }


    /**
     * Try to lock read
     * @param milliseconds  the timeout in milliseconds
     */
    public boolean  docTryLockRead(int milliseconds){
        if(this.nativeHandle==0)
            return false;
        else
            return DocTryLockRead(this.nativeHandle, milliseconds);
    }


    /**
     * Unlock the document.
     */
    public boolean docUnlock()
    {
        if(this.nativeHandle==0)
            return false;
        try {
            DocUnlock(this.nativeHandle);
            // A rendering request follows only the first unlock after a docLock that set the flag.
            // The flag is cleared here so that repeated unlocks do not redraw again.
            if (docLocked) {
                docLocked = false;
                requestRendering();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Unlock for reading
     */
    public boolean docUnlockRead()
    {
        if(this.nativeHandle==0)
            return false;
        try {
            DocUnlockRead(this.nativeHandle);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Creates a floating layer for PDF annotations.
     */
    public void enableAnnotationLayer()
    {
        EnableFloatingAnnotTiles(this.nativeHandle, this.auxNativeHandle, 33);
        this.annotationLayerEnabled = true;
    }


    /**
     * Enables external annotation management.
     *
     * @param annotManagerId The identifier of the external annotation manager.
     * @return The registered external annotator
     */
    public ExternalAnnotManager enableExternalAnnotManager(String annotManagerId)
    {
        // Uses ADMIN_UNDO_OWN when no mode is given.
        return enableExternalAnnotManager(annotManagerId, AnnotationManagerMode.ADMIN_UNDO_OWN);
    }


    /**
     * Enables external annotation management.
     *
     * @param annotManagerId The identifier of the external annotation manager.
     * @param mode The mode of the external annotation behavior
     * @return The registered external annotator
     */
    public ExternalAnnotManager enableExternalAnnotManager(String annotManagerId, AnnotationManagerMode mode)
    {
        long native_handle = GetExternalAnnotManager(nativeHandle, annotManagerId, mode.getValue());
        // Each call wraps a newly returned native handle and replaces the stored manager. The undo
        // and redo info getters then defer to it.
        annotManager = new ExternalAnnotManager(native_handle);
        return annotManager;
    }


    /**
     * Enables undo and redo.
     */
    public void enableUndoRedo()
    {
        EnableUndoRedo(this.nativeHandle);
        this.undoRedoEnabled = true;
    }


    /**
     * Executes the user specified action and moves the view to the corresponding page.
     *
     * @param action The action to be executed
     */
    public void executeAction(Action action)
    {
        executeAction(new ActionParameter(action));
    }


    /**
     * Executes the user specified action and moves the view to the corresponding page.
     *
     * @param action_param The action parameter object to be executed
     */
    public void executeAction(ActionParameter action_param)
    {
        // The page and zoom are captured before the native action runs, because the action may
        // change both.
        int pageBeforeLaunching = getCurrentPage();
        Obj action_obj = action_param.getAction().getSDFObj();
        HashSet<Long> visitedObjNums = new HashSet<Long>();
        double scaleBeforeLaunching = getZoom();

        ExecuteAction(this.nativeHandle, action_param.handle);

        // The visited set is passed into hasVisibleAction, so each action object is looked at once
        // while following chained actions.
        boolean isActionVisible = hasVisibleAction(action_obj, visitedObjNums);
        if (isActionVisible) {
            double resultScale = scaleBeforeLaunching;
            // In continuous mode the zoom from before the action is kept. In other modes the zoom
            // the action produced is used.
            if (!continuousMode) {
                resultScale = getZoom();
            }

            int[] pages = GetVisiblePages(nativeHandle);
            int resultCpId = -1;
            if (pages.length > 0) {
                resultCpId = pages[0];
            }

            double page_x = 0;
            double page_y = 0;
            // Page numbers start at 1, so a value of 0 or less means no page is visible and the
            // anchor point is left at the origin.
            if (resultCpId > 0) {
                // The page point under the screen's top-left corner is recorded, so that after the
                // zoom changes the view can be scrolled back to the same content.
                double[] t = convScreenPtToPagePt(0 , 0, resultCpId);
                page_x = t[0];
                page_y = t[1];
            }

            int currentPage = getCurrentPage();
            if (currentPage != pageBeforeLaunching) {
                setCurrentPage(currentPage);
            }

            double minZoom = this.minZoom2;
            // In RELATIVE mode the stored limits are factors, not absolute zooms. For example,
            // minZoom2 = 0.5 with a reference zoom of 2.0 gives a minimum of 1.0.
            if (this.zoomLimitMode == ZoomLimitMode.RELATIVE) {
                minZoom = this.minZoom2 * (continuousMode ? mRefZoom : this.currentZoom);
            }

            double maxZoom = this.maxZoom2;
            if (this.zoomLimitMode == ZoomLimitMode.RELATIVE) {
                maxZoom = this.maxZoom2 * (continuousMode ? mRefZoomScale : this.lastPageScaled);
            }

            double minVal = minZoom;
            double maxVal = maxZoom;
            // The result is clamped into [minVal, maxVal]. The first bound checked wins if the
            // limits cross.
            if (resultScale < minVal)  {
                resultScale = minVal;
            } else if (resultScale > maxVal)  {
                resultScale = maxVal;
            }

            setZoom(resultScale);

            if (resultCpId > 0) {
                double[] point = convPagePtToScreenPt(page_x, page_y, resultCpId);

                double screen_x = point[0];
                double screen_y = point[1];
                double scroll_x = getHScrollPosition();
                double scroll_y = getVScrollPosition();
                // The converted screen point plus the current scroll gives the scroll position
                // that puts the anchored page point back at the top-left corner. Each term is
                // truncated to int separately.
                scrollTo((int)screen_x + (int)scroll_x, (int)screen_y + (int)scroll_y);
            }
            // The reference zoom and the clamped page scale are refreshed after the new zoom is
            // applied, because the RELATIVE limits above depend on them.
            this.currentZoom = getRefZoomForMode();
            this.lastPageScaled = clampZoom(this.currentZoom);
        }
    }


    @Override
    public void finalize() throws Throwable
    {
        // The native resources are released through destroy() when the object is finalized.
        super.finalize();
        destroy();
    }


    /**
     * Finds text in the current document.
     * <p>
     * Use {@code findText()} to initialize a search routine. Search results can be monitored by using
     * an {@link com.soldebex.pdf.PDFViewCtrl.TextSearchListener}.
     *
     * @param pattern the pattern string
     * @param matchCase if the pattern is case-sensitive or not
     * @param wholeWord true if the search pattern should stop at word end
     * @param isSearchUp true if the search should traverse upwards
     * @param isCaseSensitive true if the search should care about uppercase, lowercase characters
     * @see #findText(String, boolean, boolean, boolean, boolean, int)
     * @see #cancelFindText()
     */
    public void findText(String pattern, boolean matchCase, boolean wholeWord, boolean isSearchUp, boolean isCaseSensitive)
    {
        findText(pattern, matchCase, wholeWord, isSearchUp, isCaseSensitive, -1);
    }


    /**
     * Finds text in the current document.
     * <p>
     * Use {@code findText()} to initialize a search routine. Search results can be monitored by using
     * an {@link com.soldebex.pdf.PDFViewCtrl.TextSearchListener}.
     *
     * @param pattern the pattern string
     * @param matchCase if the pattern is case-sensitive or not
     * @param wholeWord true if the search pattern should stop at word end
     * @param isSearchUp true if the search should traverse upwards
     * @param isCaseSensitive true if the search should care about uppercase, lowercase characters
     * @param page_number The page number to start searching from
     * @see #cancelFindText()
     */
    public void findText(String pattern, boolean matchCase, boolean wholeWord, boolean isSearchUp, boolean isCaseSensitive, int page_number)
    {
        StringBuilder corrected_pattern =  new StringBuilder(pattern);
        char[] content = pattern.toCharArray();
        int length = pattern.length();

        // Process the query text so that right-to-left runs are in logical order
        if(Bidi.requiresBidi(content, 0, length)){
            Bidi bidi = new Bidi(pattern, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
            corrected_pattern = new StringBuilder();

            for(int i=0; i<bidi.getRunCount(); i++){
                String substring = pattern.substring(bidi.getRunStart(i), bidi.getRunLimit(i));

                // reverse right-to-left runs
                if(bidi.getRunLevel(i)%2 == 1){
                    StringBuffer reverse = new StringBuffer(substring);

                    corrected_pattern.append(reverse.reverse().toString());
                }
                else{
                    corrected_pattern.append(substring);
                }
            }
        }

        // Any running search is cancelled before a new one starts, so at most one asynchronous
        // search is pending from this entry point.
        cancelFindText();
        // Without a document, every listener gets INVALID_INPUT at once and no start event is
        // sent, so listeners never see a start without an end.
        if (mDoc == null)
        {
            if (textSearchListener != null)
                textSearchListener.onTextSearchEnd( TextSearchResult.INVALID_INPUT );

            if(textSearchListeners != null){
                for (TextSearchListener listener: textSearchListeners) {
                    listener.onTextSearchEnd( TextSearchResult.INVALID_INPUT );
                }
            }
            return;
        }

        // The counter is read by the redraw thread through getPendingSearchCount, so updates are
        // synchronized on this control.
        synchronized (this)
        {
            ++pendingSearchCount;
        }

        if (textSearchListener != null)
            textSearchListener.onTextSearchStart();

        if(textSearchListeners != null){
            for (TextSearchListener listener: textSearchListeners) {
                listener.onTextSearchStart();
            }
        }

        final PDFViewCtrl ctrl = this;
        // While any search is pending, this thread posts a redraw message every 50 ms so search
        // progress shows on screen. It exits when the count reaches zero or when it is
        // interrupted.
        renderThread = new Thread( new Runnable() {
            @Override
            public void run() {
                try {
                    // The loop condition is checked before sleeping, so a count that is already
                    // zero starts no redraw cycle.
                    while ( getPendingSearchCount(ctrl) > 0 ) {
                        Thread.sleep(50);
                        getRedrawHandler(ctrl).sendEmptyMessage(0);
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the polling loop quietly without posting another redraw.
                    return;
                }
            }
        } );
        renderThread.start();
        try {
            // return immediately and initiate a search asynchronously in native.
            FindTextAsync(this.nativeHandle, corrected_pattern.toString(), matchCase, wholeWord, isSearchUp, isCaseSensitive, page_number);
        } catch (Exception e) {
            synchronized (this)
            {
                isSearchCancelled = isCaseSensitive;
            }
        }
    }


    /**
     * Return the pixel size for all zoom levels.
     */
    public long[] getAllCanvasPixelSizes()
    {
        return GetAllCanvasPixelSizes(this.nativeHandle);
    }


    /**
     * Gets annotation type under a given point on the screen.
     *
     * @param screen_x Horizontal position of the point on the screen.
     * @param screen_y Vertical position of the point on the screen.
     * @return The type identifier of the annotation under (screen_x, screen_y).
     */
    public int getAnnotTypeUnder(double screen_x, double screen_y)
    {
        int annot_type = -1;
        try {
            annot_type = GetAnnotTypeUnder(this.nativeHandle, screen_x, screen_y);
        } catch (Exception e) {
            e.printStackTrace();
            annot_type = 28;
        }
        return annot_type;
    }


    /**
     * Gets an {@link Annot} annotation object at the given point on the device screen.
     *
     * @param x pixel coordinate
     * @param y pixel coordinate
     * @return returns the {@link Annot} object at the given point
     *         or null if there is no annotation at that point
     */
    public Annot getAnnotationAt(int x, int y)
    {
        return getAnnotationAt(x, y, 15.0, 7.0);
    }


    /**
     * Gets an {@link Annot} annotation object at the given point on the device screen.
     *
     * @param x pixel coordinate
     * @param y pixel coordinate
     * @param left left offset
     * @param right right offset
     * @return returns the {@link Annot} object at the given point with the given radius
     *         or null if there is no annotation at that point
     */
    public Annot getAnnotationAt(int x, int y, double left, double right)
    {
        // Without a document, no annotation can be returned.
        if(this.mDoc == null)
            return null;

        // The hit offsets are given in dp and converted to pixels here, so the tolerance stays the
        // same physical size on every screen density.
        left = dpToPixels((float)left);
        right = dpToPixels((float)right);

        try {
            // Any failure, such as no annotation at the point, is reported as null.
            return new Annot(GetAnnotationAt(this.nativeHandle, x, y, left, right), this);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Gets a list of annotations in a rectangle with the given edges.
     *
     * @param x1 the first x-coordinate of the hit-rectangle
     * @param y1 the first y-coordinate of the hit-rectangle
     * @param x2 the second x-coordinate of the hit-rectangle
     * @param y2 the second y-coordinate of the hit-rectangle
     */
    public ArrayList<Annot> getAnnotationListAt( int x1, int y1, int x2, int y2)
    {
        ArrayList<Annot> annot_list = new ArrayList<Annot>();

        try {
            // Failures are swallowed, and the list keeps whatever annotations were added before
            // the failure. It may be empty but is never null.
            long[] alist = GetAnnotationListAt(this.nativeHandle, x1, y1, x2, y2);
            for (int i = 0; i < alist.length; ++i) {
                annot_list.add(new Annot(alist[i], this));
            }
        } catch (Exception e) {
        }

        return annot_list;
    }


    /**
     * Gets the {@link CurvePainter} associated with an annotation at pageNum and id.
     *
     * @param pageNum the specified page number (starting from 1)
     * @param id the annotation id number
     * @return the {@link CurvePainter}
     */
    public CurvePainter getAnnotationPainter(int pageNum, long id)
    {
        CurvePainter painter = null;
        // The canvas layout is read under the draw lock so that a concurrent draw cannot change
        // the items during the lookup.
        drawLock.lock();
        try {
            PageItem item = canvasLayout.getItem( pageNum, id, 1);
            // Null is returned when the item or its painter is missing.
            if (item != null && item.painter != null)
                painter = CurvePainter.create( item.painter );
        } finally {
            drawLock.unlock();
        }
        return painter;
    }


    /**
     * Returns the annotations on page {@code page_num}.
     *
     * @param page_num The page number
     * @return The annotations on page {@code page_num}.
     */
    public ArrayList<Annot> getAnnotationsOnPage(int page_num)
    {
        ArrayList<Annot> annots = new ArrayList<Annot>();
        try {
            // As with getAnnotationListAt, errors leave a partial or empty list instead of
            // throwing.
            long[] handles_list = GetAnnotationsOnPage(this.nativeHandle, page_num);
            for( int i = 0 ; i < handles_list.length ; i++ )
            {
                long annotHandle = handles_list[i];
                Annot annot = new Annot(annotHandle, this);
                annots.add(annot);
            }
        } catch (Exception e) {
        }
        return annots;
    }


    /**
     * Gets the current canvas height in pixels.
     * @see #getCanvasWidth()
     */
    public double getCanvasHeight()
    {
        return GetCanvasHeight(this.nativeHandle);
    }


    /**
     * Gets the current canvas width in pixels.
     * @see #getCanvasHeight()
     */
    public double getCanvasWidth()
    {
        return GetCanvasWidth(this.nativeHandle);
    }


    public int getClientBackgroundColor() {
        return clientBackgroundColor;
    }


    public int getColorPostProcessMode() {
        return GetColorPostProcessMode(this.nativeHandle);
    }


    /**
     * Retrieves the size of the document content, including the page spacing.
     *
     * @param dim an integer array that receives the width and the height in its first two elements
     */
    public void getContentSize(int[] dim)
    {
        int compX = contentWidth;
        int compY = contentHeight;
        int docWidthMin, docWidthMax, docHeightMin, docHeightMax;

        // The rectangles are computed over the whole content area, not the visible area, so every
        // page contributes to the bounds.
        double rects[] = computePageRects(0, 0, compX, compY);

        if (rects.length > 0) {
            docWidthMin = (int)Math.min(rects[1], rects[3]);
            docWidthMax = (int)Math.max(rects[1], rects[3]);
            docHeightMin = (int)Math.min(rects[2], rects[4]);
            docHeightMax = (int)Math.max(rects[2], rects[4]);
            final int size = rects.length;
            // Each page occupies five slots in the array returned by computePageRects: page
            // number, min x, min y, max x, max y. The loop starts at 5 because the first page's
            // bounds already seeded the four extremes. For example, a 10-element array holds two
            // pages and runs the loop body once, with i = 5.
            for (int i=5; i < size; i+=5) {
                docWidthMin = (int)Math.min(rects[i+1], Math.min(rects[i+3], docWidthMin));
                docWidthMax = (int)Math.max(rects[i+1], Math.max(rects[i+3], docWidthMax));
                docHeightMin = (int)Math.min(rects[i+2], Math.min(rects[i+4], docHeightMin));
                docHeightMax = (int)Math.max(rects[i+2], Math.max(rects[i+4], docHeightMax));
            }
        } else { // mDoc has no pages
            // With no page rectangles, the reported size is just the spacing on each side, not
            // zero.
            docWidthMin = docWidthMax = docHeightMin = docHeightMax = 0;
        }

        // spacing between pages
        final int spacing[] = GetPageSpacing(this.nativeHandle);
        final int SPACING = spacing[2]; // horizontal (x) direction
        // The horizontal spacing is added on both sides of the content. For example, pages
        // spanning x = 0..600 with a spacing of 10 give a width of 620.
        dim[0] = docWidthMax - docWidthMin + SPACING + SPACING;
        final int spacing_vert = spacing[3]; // vertical (y ) direction
        dim[1] = docHeightMax - docHeightMin + spacing_vert + spacing_vert;
    }


    /**
     * Gets an identifier for the current canvas.
     *
     * @return Identifier for the canvas object.
     */
    public int getCurCanvasId()
    {
        return GetCurCanvasId(this.nativeHandle);
    }


    /**
     * Gets the point where a last mouse press event occurred.
     */
    public PointF getCurrentMousePosition()
    {
        mousePositionLock.lock();
        // A copy is returned so that callers never hold the field that is updated under this lock.
        PointF position = new PointF( currentMousePosition.x, currentMousePosition.y );
        mousePositionLock.unlock();
        return position;
    }


    /**
     * Gets the page number of the document currently being displayed.
     */
    public int getCurrentPage()
    {
        int largestCurrentPage = 0;
        if( this.mDoc != null)
        {
            // While built-in page sliding is active, its page number takes priority over every
            // other calculation.
            if ( this.builtInPageSlidingState == true && PageLayout.isActive(this.canvasState) ) {
                return PageLayout.getPageNumber(this.canvasState);
            }

            // The overlap search only runs while a scroll or fling is still moving and a zoom
            // gesture is active. Otherwise the native current page is returned.
            if (!mScroller.isFinished()) {

                // get largest overlap.
                double width = 0;
                double height = 0;
                if (this.isZooming) {

                    if (this.isContinuousPagePresentationMode(this.pagePresentationMode) ||
                            this.isFacingPagePresentationMode(this.pagePresentationMode)) {

                        double bgX, bgY, endX, endY;
                        bgX = getScrollX();
                        bgY = getScrollY();
                        endX = bgX + viewWidth;
                        endY = bgY + viewHeight;

                        final double[] rect = computePageRects(bgX, bgY,
                                endX, endY);

                        // If no page rectangles are found, the method falls back to the native
                        // current page.
                        if (rect == null || rect.length == 0)
                        {
                            return GetCurrentPage(this.nativeHandle);
                        }
                        // get page rectangle.
                        final int count = (rect.length) / 5;
                        for (int i=0; i < count; i++) {
                            // rect[] => page num,minx,miny,maxx,maxy
                            final int j = 5 * i;
                            double minX= rect[j+1];
                            double minY= rect[j+2];
                            double maxX= rect[j+3];
                            double maxY= rect[j+4];
                            // Each page rectangle is clipped to the visible window, whose top-left
                            // corner is the current scroll position.
                            minX = (minX < bgX) ? bgX : minX;
                            minY = (minY < bgY) ? bgY : minY;
                            maxX = (maxX> bgX + viewWidth) ?  bgX + viewWidth : maxX;
                            maxY = (maxY> bgY + viewHeight) ?  bgY + viewHeight : maxY;
                            double tmpW = maxX - minX;
                            double tmpH = maxY - minY;
                            tmpW =  (tmpW > 0) ? tmpW : -tmpW;
                            tmpH =  (tmpH > 0) ? tmpH : -tmpH;

                            // The page with the largest visible area wins. On a tie, the earlier
                            // page in the array is kept.
                            if (width * height < tmpW * tmpH) {
                                largestCurrentPage =(int) rect[j];
                                width = tmpW;
                                height = tmpH;
                            }
                        }
                        // The page number taken from the rectangles is capped at the page count.
                        if (largestCurrentPage > getPageCount()) {
                            largestCurrentPage = getPageCount();
                        }
                        return largestCurrentPage;
                    }
                }
            }
            return GetCurrentPage(this.nativeHandle);
        }
        // Without a document, the current page is reported as 0.
        return 0;
    }


    /**
     * Get the transformation matrix appropriate for the specified canvas.
     * The matrix can be used to convert device space to/from user (PDF)
     * space. Please do not cache this matrix, since it depends on the
     * zoom and scroll values.
     *
     */
    public Matrix2D getDeviceTransform(int canvas_id)
    {
        return Matrix2D.fromHandle(GetDeviceTransform(this.nativeHandle, canvas_id));
    }


    /**
     * Get the transformation matrix appropriate for the active page and scroll area.
     * The matrix can be used to convert device space to/from user (PDF)
     * space. Please do not cache this matrix, since it depends on the
     * zoom and scroll values.
     *
     */
    public Matrix2D getDeviceTransform()
    {
        return Matrix2D.fromHandle(GetDeviceTransform(this.nativeHandle, -1));
    }


    /**
     * Gets a boolean that indicates whether or not directional locking is enabled.<p>
     * When directional locking is enabled, the user can only pan the document
     * in one direction (either horizontally or vertically) at a time.
     */
    public boolean getDirectionalLockEnabled()
    {
        return directionalLockEnabled;
    }


    /**
     * Gets the height of the bottom display cutout inset.
     *
     * @return the height of the bottom display cutout inset
     */
    public int getDisplayCutoutBottom() {
        return displayCutoutBottom;
    }


    /**
     * Gets the height of the top display cutout inset.
     *
     * @return the height of the top display cutout inset
     */
    public int getDisplayCutoutTop() {
        return displayCutoutTop;
    }


    /**
     * Gets the document currently being displayed.
     */
    public PDFDoc getDoc()
    {
        return this.mDoc;
    }


    /**
     * Returns ExternalAnnotManager if enabled
     *
     */
    public ExternalAnnotManager getExternalAnnotManager()
    {
        // Throws instead of returning null if enableExternalAnnotManager has not been called.
        if (annotManager == null) throw new NullPointerException("ExternalAnnotManager is not set");
        return annotManager;
    }


    /**
     * Returns the horizontal scroll offset in pixels
     *
     * @return the horizontal scroll position in pixels
     */
    public int getHScrollPos()
    {
        // The offset source depends on whether maintain-zoom is enabled: getHScrollPosition() in
        // that case, the view's own scroll X otherwise.
        return isMaintainZoomEnabled() ? getHScrollPosition() : getScrollX();
    }


    /**
     * Gets the {@link LinkInfo} object for the hyperlink at (x,y) if one exists.
     *
     * @param x pixel coordinate
     * @param y pixel coordinate
     * @return returns the {@link LinkInfo} object for the hyperlink at (x,y)
     */
    public LinkInfo getLinkAt(int x, int y)
    {
        return GetLinkAt(this.nativeHandle, x, y);
    }


    /**
     * Gets a boolean that indicates whether or not the long press gesture is enabled
     *
     */
    public boolean getLongPressEnabled() {
        return longPressEnabled;
    }

    /**
     * Gets the details of the next redo step.
     *
     * @return The details of the next redo step.
     */
    public String getNextRedoInfo()
    {
        // When an external annotation manager is set, its undo history replaces the viewer's own.
        if (annotManager != null)
        {
            return annotManager.getNextRedoInfo();
        }
        return GetNextRedoInfo(this.nativeHandle);
    }


    /**
     * Gets the details of the next undo step.
     *
     * @return The details of the next undo step.
     */
    public String getNextUndoInfo()
    {
        // When an external annotation manager is set, its undo history replaces the viewer's own.
        if (annotManager != null)
        {
            return annotManager.getNextUndoInfo();
        }
        return GetNextUndoInfo(this.nativeHandle);
    }


    /**
     * Gets the Context for the current document in the viewer
     *
     * @return The Context handle
     */
    public com.soldebex.pdf.ocg.Context getOCGContext(){
        // The context is created over the native handle and tied to this control.
        return com.soldebex.pdf.ocg.Context.__Create(GetOCGContext(this.nativeHandle), this);
    }


    /**
     * Gets the page box that is used for rendering.
     */
    public int getPageBox()
    {
        return GetPageBox(this.nativeHandle);
    }


    /**
     * Gets the document's page count.
     */
    public int getPageCount()
    {
        return GetPagesCount(this.nativeHandle);
    }


    /**
     * Gets the number of the page at the given screen point.
     */
    public int getPageNumberFromScreenPt(double x, double y)
    {
        return GetPageNumberFromScreenPt(this.nativeHandle, x, y);
    }

    /**
     * Gets the presentation mode currently being used by the viewer.
     */
    public PagePresentationMode getPagePresentationMode()
    {
        if( this.pagePresentationMode != null )
        {
            // Only these vertical modes are answered from the stored field. All other modes are
            // read back from the native viewer.
            if (this.pagePresentationMode == PagePresentationMode.SINGLE_VERT ||
                this.pagePresentationMode == PagePresentationMode.FACING_VERT ||
                this.pagePresentationMode == PagePresentationMode.FACING_COVER_VERT
            )
            {
                return this.pagePresentationMode;
            }
        }

        int value = GetPagePresentationMode(this.nativeHandle);
        return PagePresentationMode.valueOf(value);
    }


    /**
     * Gets the page rect for the annotation and its number
     *
     * @param annot {@link Annot} annotation
     * @param page_num the number of the page that the annotation appears on
     */
    public Rect getPageRectForAnnot(Annot annot, int page_num)
    {
        Rect new_rect = this.getScreenRectForAnnot(annot, page_num);
        double x1,y1,x2,y2;
        double[] points;

        points = this.convScreenPtToPagePt(new_rect.getX1(), new_rect.getY1(), page_num);
        x1 = points[0]; y1 = points[1];

        points = this.convScreenPtToPagePt(new_rect.getX2(), new_rect.getY2(), page_num);
        x2 = points[0]; y2 = points[1];

        // Converting to page space can flip the axes, for example because page y grows upward, so
        // the corners are reordered to get a normalized rectangle.
        double min_x = (x1 < x2 ? x1 : x2);
        double min_y = (y1 < y2 ? y1 : y2);
        double max_x = (x1 > x2 ? x1 : x2);
        double max_y = (y1 > y2 ? y1 : y2);
        return new Rect( min_x, min_y, max_x, max_y );
    }


    /**
     * Gets the reference page view mode.
     */
    public PageViewMode getPageRefViewMode()
    {
        return PageViewMode.valueOf(GetPageRefViewMode(this.nativeHandle));
    }


    /**
     * Gets the current rotation of the page.
     *
     */
    public int getPageRotation()
    {
        return GetRotation(this.nativeHandle);
    }


    /**
     * Returns a copy of the page sliding canvas transform.
     */
    public Matrix getPageSlidingCanvasTransform()
    {
        // A new Matrix is filled from the field, so changes made by the caller do not affect the
        // view's transform.
        final Matrix matrix = new Matrix();
        matrix.set(this.pageSlidingTransform);
        return matrix;
    }


    /**
     * Gets how the page should be displayed (i.e. user zoom, fit page, fit width, fit height).
     */
    public PageViewMode getPageViewMode()
    {
        return PageViewMode.valueOf(GetPageViewMode(this.nativeHandle));
    }


    /**
     * Gets the color after applying post process effects.
     *
     * @param color The original color
     * @return The color after applying post processing
     */
    public ColorPt getPostProcessedColor( ColorPt color) {
        // The returned color wraps a new native handle built from the input color's handle.
        return new ColorPt( GetPostProcessedColor( this.nativeHandle, color.__GetHandle() ) );
    }

    /**
     * Gets the preferred PageViewMode of this PDFViewCtrl.
     *
     * @return the pageViewMode for Preferred PageViewMode
     */
    public PageViewMode getPreferredViewMode()
    {
        return this.preferredViewMode;
    }


    /**
     * Gets the boolean to denote whether or not the rendering is Progressive.
     *
     */
    public boolean getProgressiveRendering() {
        return this.progressiveRendering;
    }


    /**
     * @return true if quickScale mode is enabled.
     *
     */
    @TargetApi(19)
    public boolean getQuickScaleEnabled() {
        return quickScaleEnabled;
    }


    /**
     * @return true if the language is right to left.
     */
    public boolean getRightToLeftLanguage() {
        return rightToLeftLanguage;
    }


    private final ActionCompletedHandler actionCompletedHandler;


    private boolean renderPending;

    private OverScroller secondaryScroller;

    private long lastRenderTimeB;


	public class Selection
	{
		private long impl;


        private Selection(long handle, Object ref) {
            this.handle = handle;
        }


		public Selection(long impl, Object doc, byte unused)
		{
			this(impl, doc);
		}


		public static long getImpl(Selection selection)
		{
			return selection.impl;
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

        private long handle;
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
    }

// getScrollOffsetForCanvasId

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
    }

//get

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
    }

//getVP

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
    }

//nextPage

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
    }

//previous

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
    }

//handleDoubleTap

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
    }

//hideAnnotation

    /**
     * @return Whether the annotation layer is enabled.
     */
    public boolean isAnnotationLayerEnabled() {
        return annotationLayerEnabled;
    }

//annotationLayerEnabled

    /**
     * @param pagePresentationMode the presentation mode
     * @return Whether a mode is set to show pages in a continuous view
     */
    public boolean isContinuousPagePresentationMode(PagePresentationMode pagePresentationMode) {
        return pagePresentationMode == PagePresentationMode.SINGLE_CONT ||
            pagePresentationMode == PagePresentationMode.FACING_CONT ||
            pagePresentationMode == PagePresentationMode.FACING_COVER_CONT;
    }

//isContinuousPagePresentationMode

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
    }

//isFacingPagePresentationMode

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
    }

//isFinishedRendering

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
        return stylusScaleEnabled;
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
    }

//isThereTextInRect

    /**
     * Gets whether undo/redo operations are enabled for this instance.
     *
     * @return true if undo/redo is enabled
     */
    public boolean isUndoRedoEnabled() {
        return undoRedoEnabled;
    }

//isUndoRedoEnabled

    /**
     * Whether this control holds a native instance.
     *
     * @return true if the native handle is set.
     */
    public boolean isValid() {
        // A zero handle means no native instance exists; every native call passes this handle.
        return this.nativeHandle != 0;
    }

 //isValid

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

	
	private final BitmapCache bitmapHandler;

	private TileRenderer.AnnotState[] annotStates;

	private int edgeEffectY = 0;

	
	private boolean flagR;

	private Matrix matrixB;

	
	private RectF floatRectA = new RectF();

	private RectF floatRectC = new RectF();

	
	
	private Paint debugPaintBase;

		
		
	
	// rendering and performance control 
	
	private boolean edgeEffectsEnabled;

		
	
	
	/**
	 * Draws the visible pages: thumbnails while scrolling, the rendered and annotation tiles,
	 * the cached bitmap, edge effects and finally the tool layer.
	 *    
	 * @param canvas the current canvas to draw
	 */
	@Override
	public void onDraw(Canvas canvas)
	{		
		if (mDoc == null) {
			return;
		}
		
		boolean setLocked = false;
		
		try
		{	
			// Taken inside the try so the finally block can release it; setLocked records whether
			// the lock is held, which keeps the unlock before the tool layer and the unlock in
			// finally from both running.
			drawLock.lock();			
			setLocked = true;				
			
			// canvas scroll coords
			
			boolean isVertical = isVerticalMode(pagePresentationMode);
			int currPageCanvasId = getCurCanvasId();			
			int scrollX = getScrollX();
			int scrollY = getScrollY();
				
			if (isAtEnd())
			{
				if (isVertical)
				{					
					if (continuousMode)
					{						
						verticalScrollOffset = getScrollOffsetForCanvasId(currPageCanvasId);							
					}
					
					// When isAtEnd() holds, scroll coordinates are shifted into the current
					// canvas's own space by its offset; in continuous mode the offset is looked up
					// again on every draw, otherwise the stored value is used.
					scrollY -= verticalScrollOffset;
				}
				else // horizontal
				{					
					if (continuousMode)
					{						
						horizontalOffset = getScrollOffsetForCanvasId(currPageCanvasId);
					}
					
					scrollX -= horizontalOffset;
				}
			}			
			
			int renderState = renderHandler.getState();
			
			// In render state 2 the page boxes of every pending page go back to the pool and are
			// removed from the map, so no stale box is used later to place the cached bitmap.
			if (renderState == 2)
			{
				pageRenderer.reset();
				
				for (int pg : pendingPages)
				{
					android.graphics.Rect pgRect;									
					
					pgRect = pageRects.get(pg, null);
															
					if (pgRect != null)
					{
						RectPool.getInstance().recycle(pgRect);
						
						pageRects.remove(pg);
					}
				}								
			}
			
						
			if(!needsFacingLayout())
			{
				// At most one message 0 is queued at a time; hasMessages stops repeated draws from
				// piling up duplicate requests.
				if(!flagR && !bitmapHandler.hasMessages(0))
				{
					bitmapHandler.sendEmptyMessage(0); 
				}				
			}
			
						
			// draw layout
			
			TileRenderer.AnnotState annotState = null;
			
			annotState = canvasLayout.getState(currPageCanvasId);
			
			
			// Outside continuous presentation, a missing annotation state for the current canvas
			// is created here so tiles can be drawn in this same pass.
			if (annotState == null && !isContinuousPagePresentationMode(pagePresentationMode))
			{					
				int currPage = getCurCanvasId();

				TileRenderer.AnnotState as = canvasLayout.getState(currPage);
				
				if (as == null)
				{
					canvasLayout.createState(currPage);
				}
				
				annotState = canvasLayout.getState(currPageCanvasId);
			}
						
			int annotSize = 0;
						
			if (annotState != null)
			{
				// Only slot 0 is ever filled here, so annotStates needs at least one element and
				// the loop below runs at most once.
				annotStates[0] = annotState;
				annotSize = 1;
			}

			
			// while scrolling, draw the last page and its neighbours

			boolean isOverScroll = false;
			
			// While scrolling, only the last page and the pages just before and after it are
			// drawn, thumbnails first and then full-resolution tiles unless the tile renderer is
			// paused.
			if (PageLayout.isScrolling(canvasState))
			{
				int lastPage = PageLayout.getLastPage(canvasState);
				
				if (PageLayout.isAnimating(canvasState))
				{
					if(isVertical)
					{
						lastPage = getCurrentPageY();
					}
					else
					{
						lastPage = getCurrentPageX();
					}
				}
				
				// draw placeholder/thumb
				
				boolean hasDrawn = drawThumbnailForCanvas(canvas, lastPage, !flagR);
								
				// draw render tile
				
				if(canvasLayout.isPaused() == false)
				{
					drawFullResTiles(canvas, lastPage);	
				}					

				if(PageLayout.hasPagesAround(canvasState,lastPage, lastPage))
				{
					int pageAfter = PageLayout.getDrawnPage(canvasState,lastPage);
					
					hasDrawn |= drawThumbnailForCanvas(canvas, pageAfter, !flagR);
					
					if(canvasLayout.isPaused() == false)
					{
						drawFullResTiles(canvas, pageAfter);	
					}	
				}
				
				if(PageLayout.hasPrevPageAt(canvasState,lastPage, lastPage))
				{
					int pageBefore = PageLayout.getPrevPageFor(canvasState,lastPage);
					
					hasDrawn |= drawThumbnailForCanvas(canvas, pageBefore, !flagR);
					
					if(canvasLayout.isPaused() == false)
					{
						drawFullResTiles(canvas, pageBefore);	
					}	
				}
				

				// If no thumbnail was drawn for any of the three pages, the outline loader is
				// marked as not drawn.
				if(hasDrawn == false)
				{
					DocumentConversionTracker.setDrawn(pageRenderer, false);					
				}
											
				isOverScroll = true;
			}			
			else
			{
				isOverScroll = false;
			}			
			
			
			// offset of the current canvas
			
			int offsetX = 0;
			int offsetY = 0;
			
			// This repeats the offset lookup above, but keeps the offset itself for drawing tiles,
			// where scrollX and scrollY were reduced by it.
			if (isAtEnd())
			{
				if (isVerticalMode(pagePresentationMode))
				{					
					if (continuousMode)
					{						
						verticalScrollOffset = getScrollOffsetForCanvasId(currPageCanvasId);							
					}
					
					offsetY = verticalScrollOffset;
				}
				else // horizontal
				{					
					if (continuousMode)
					{						
						horizontalOffset = getScrollOffsetForCanvasId(currPageCanvasId);
					}
					
					offsetX = horizontalOffset;
				}
			}
			
			
			if (flagR)
			{
				drawTiles(canvas, scrollX, scrollY, scrollX, scrollY, false);
				
				pageRects.clear();		
			}
			
			
			// In render state 1 the tile loop is skipped, because the page bitmaps drawn further
			// down cover the pages.
			if (renderState == 1)
			{
				annotSize = 0;
			}
			
			
			for (int it = 0; it < annotSize; it++)
			{
				annotState = annotStates[it];					
				
				boolean needsDraw = false;	
					
				if (canvasLayout.isPaused() || isOverScroll)
				{									
					needsDraw = true;
				}
				else
				{
					viewRect.set(scrollX, scrollY, scrollX + viewWidth, scrollY + viewHeight);
					
					// When flagR is set the tiles are drawn relative to the view's origin, so the
					// offset becomes the negated scroll position.
					if (flagR)
					{										
						offsetX = -scrollX;
						offsetY = -scrollY;
					}
					
					
					double[] nestedPages = computePageRects(viewRect.left, viewRect.top, 
						viewRect.right, viewRect.bottom);
					
					
					// five values per page: page number, left, top, right, bottom
					for (int i = 0, sz = nestedPages.length; i < sz; i += 5)
					{
						int pg = (int) nestedPages[i];
						int interRectA = 0;
						
						// Adding 0.5 before the int cast rounds the non-negative page coordinates
						// to the nearest pixel; for example 10.6 becomes 11 and 10.4 becomes 10.
						tileRect.set(	(int)(nestedPages[i+1] + 0.5), (int)(nestedPages[i+2] + 0.5), 
										(int)(nestedPages[i+3] + 0.5), (int)(nestedPages[i+4] + 0.5));
				
						bufferRectC.set(tileRect);
						
						if (tileRect.intersect(viewRect))
						{
							// intersectRect is the visible part of the page moved to the page's
							// origin; for a page at left 100 with the view starting at 150, the
							// result starts at 50. Tile rectangles are in this page-local space.
							intersectRect.set(tileRect.left - bufferRectC.left, tileRect.top - bufferRectC.top, 
									tileRect.right - bufferRectC.left, tileRect.bottom - bufferRectC.top);
							
							// Coverage is judged by area: the visible page area is compared with
							// the summed areas of the tile intersections. Tiles that overlap are
							// counted twice and can hide a gap.
							int nInPageSize = tileRect.width() * tileRect.height();
							
							
							Iterator<PageItem> oi;
							
							oi = canvasLayout.getTiles(pg, 0).iterator();
							
							while (oi.hasNext())
							{
								PageItem t = oi.next();
								 
								bitmapRect.set(t.x, t.y, t.x + t.width, t.y + t.height);
							
								if (bitmapRect.intersect(intersectRect))
								{
									interRectA += bitmapRect.width()*bitmapRect.height();
									drawTileItem(canvas, t, offsetX, offsetY);
								}
							}
							
							
							oi = canvasLayout.getAnnotTiles(pg).iterator();
							
							// annotations
							
							while (oi.hasNext())
							{
								PageItem t = oi.next();
								
								bitmapRect.set(t.x, t.y, t.x + t.width, t.y + t.height);
								
								// Annotation tiles whose key is in annotKeys are skipped; the rest
								// are drawn whether or not they intersect the visible area.
								if ((annotKeys.contains(t.key) == false))
								{
									drawTileItem(canvas, t, offsetX, offsetY);
								}
								
							}							
							
							// the tiles do not cover the visible part of the page
							
							if (nInPageSize > interRectA)
							{
								needsDraw = true;
							}
							else if (flagR)
							{
								android.graphics.Rect pgRect;
								
								pgRect = RectPool.getInstance().obtain();
								
								pgRect.set(bufferRectC.left - viewRect.left, bufferRectC.top - viewRect.top,
										bufferRectC.right - viewRect.left, bufferRectC.bottom - viewRect.top);
								
								pageRects.put(pg, pgRect);						
							}
						}
					}					
				}
				
				// A full redraw through drawTiles happens only when tiles are missing, flagR is
				// off, and the view is not scrolling.
				if (flagR == false && needsDraw && !isOverScroll)
				{
					drawTiles(canvas, scrollX, scrollY, scrollX, scrollY, true);
				}
			}
			
			if (annotState == null)
			{
				drawTiles(canvas, scrollX, scrollY, scrollX, scrollY, false);
			}

			
			if (!flagR)
			{
				if(renderState == 1)
				{
					// The lock is taken again inside this block; being a ReentrantLock, the same
					// thread can re-enter it, and each lock has its own unlock.
					renderLock2.lock();
					
					try
					{
						bitmapPaint.setFilterBitmap(true);
						
						SparseArray<RectF> visibleRects = renderHandler.getPageRects();
						
						for (int i = 0; i < visibleRects.size(); i++)
						{
							// The key is read again from getPageRects() rather than from
							// visibleRects, so both calls must return the same map for index i to
							// match pg.
							int pg = renderHandler.getPageRects().keyAt(i);
							
							destRect.set(visibleRects.get(pg));
							
							Bitmap pageBitmap = getPageBitmap(pg, floatRectA);
							
							if (pageBitmap != null)
							{
								canvas.drawBitmap(pageBitmap, null, destRect, bitmapPaint);
							}
							else
							{
								// When a page has no bitmap, its destination is filled with
								// bitmapPaint as a placeholder.
								canvas.drawRect(destRect.left, destRect.top, destRect.right, destRect.bottom, bitmapPaint);
							}
							
							android.graphics.Rect pgRect = pageRects.get(pg);
							
							if (pgRect != null)
							{
								floatRectC.set(pgRect);
								// CENTER scaling keeps the aspect ratio, so a box whose shape
								// differs from destRect leaves margins, which the clip below keeps
								// inside the page.
								drawMatrix.setRectToRect(floatRectC, destRect, Matrix.ScaleToFit.CENTER);
								
								canvas.save();
								
								try
								{
									canvas.clipRect(destRect.left, destRect.top, destRect.right, destRect.bottom);
									
									renderLock2.lock();
									
									try
									{
										if (cachedBitmap != null)
										{
											canvas.drawBitmap(cachedBitmap, drawMatrix, bitmapPaint);
										}
									}
									finally
									{
										renderLock2.unlock();
									}
									
									if (debugDrawEnabled)
									{
										Paint debugDrawPaint = debugPaintBase;
										
										if (pg % 4 == 1)
											debugDrawPaint = debugPaint1;
										if (pg % 4 == 2)
											debugDrawPaint = debugPaint2;
										if (pg % 4 == 3)
											debugDrawPaint = debugPaint3;
										
										canvas.drawRect(destRect, debugDrawPaint);
									}
								}
								finally
								{
									canvas.restore();
								}
							}
						}
						
						bitmapPaint.setFilterBitmap(false);
						
						// Render state 1 always asks for another frame, so this path keeps
						// redrawing while that state lasts.
						requestRedraw();
					}
					finally
					{
						renderLock2.unlock();
					}
				}
				else
				{
					if (animating)
					{
						animating = false;
						
						if (toolManager != null)
						{
							toolManager.onDoubleTapZoomAnimationEnd();
						}
					}

					renderLock2.lock();
					
					try
					{
						if(cachedBitmap != null && pageRects.size() > 0)
						{
							int winX = getScrollX();
							int winY = getScrollY();

							RectF displayViewRect = new RectF(winX, winY, winX + viewWidth, winY + viewHeight);
							
							boolean inView = true;
							
							int pageOffsetX = 0;
							int pageOffsetY = 0;
							
							if(isAtEnd())
							{
								if(isVerticalMode(pagePresentationMode))
								{
									pageOffsetY = getScrollOffsetForCanvasId(canvasId);
								}
								else
								{
									pageOffsetX = getScrollOffsetForCanvasId(canvasId);
								}
								
								RectF cacheRect = new RectF(pageOffsetX, pageOffsetY, pageOffsetX + contentWidth, pageOffsetY + contentHeight);
								
								// The cached bitmap is drawn only if the content of the current
								// canvas overlaps the visible window.
								if(!RectF.intersects(cacheRect, displayViewRect))
								{
									inView = false;
								}
							}
							
							if(inView)
							{
								int pageXOffset = 0;
								int pageYOffset = 0;
													
								// While scrolling in continuous mode, flinging, with a dirty
								// layout, or with the cover shown, the layout's own offsets are
								// taken away so the cache follows the pages' moved positions.
								if (isOverScroll && (continuousMode || PageLayout.isFlinging(canvasState) ||
										PageLayout.isLayoutDirty(canvasState) || PageLayout.isCoverShown(canvasState)))
								{
									pageXOffset = PageLayout.getOffsetX(canvasState) - (continuousMode ? pageOffsetX : 0);
									pageYOffset = PageLayout.getCachedLayoutId(canvasState) - (continuousMode ? pageOffsetY : 0);
								}
								
								int localX = winX - pageOffsetX;
								int localY = winY - pageOffsetY;
								
								double[] cachedPages = computePageRects(localX, localY, localX + viewWidth, localY + viewHeight);
								
								if (cachedPages != null)
								{
									boolean anyVisible = false;
									
									for (int i = 0; i < cachedPages.length; i += 5)
									{
										int pg = (int) cachedPages[i];
										
										android.graphics.Rect pgRect = pageRects.get(pg);
										
										if (pgRect == null)
										{
											continue;
										}
										
										rectFA.set(pgRect.left, pgRect.top, pgRect.right, pgRect.bottom);
										rectFB.set((float) cachedPages[i + 1] + pageOffsetX - pageXOffset,
												(float) cachedPages[i + 2] + pageOffsetY - pageYOffset,
												(float) cachedPages[i + 3] + pageOffsetX - pageXOffset,
												(float) cachedPages[i + 4] + pageOffsetY - pageYOffset);
										
										drawMatrix.setRectToRect(rectFA, rectFB, Matrix.ScaleToFit.CENTER);
										
										canvas.save();
										
										try
										{
											// A page inside the cached content area should always
											// meet that area; if it does not, the error is only
											// logged and drawing continues.
											if (isAtEnd() && !rectFB.intersect(new RectF(pageOffsetX, pageOffsetY,
													contentWidth + pageOffsetX, contentHeight + pageOffsetY)))
											{
												Log.e("DRAW", "these should intersect");
											}
											
											canvas.clipRect(rectFB.left, rectFB.top, rectFB.right, rectFB.bottom);
											
											renderLock2.lock();
											
											try
											{
												if(cachedBitmap != null)
												{
													canvas.drawBitmap(cachedBitmap, drawMatrix, bitmapPaint);
												}
											}
											finally
											{
												renderLock2.unlock();
											}
											
											if (debugDrawEnabled)
											{
												Paint debugDrawPaint = debugPaintBase;
												
												if (pg % 4 == 1)
													debugDrawPaint = debugPaint1;
												if (pg % 4 == 2)
													debugDrawPaint = debugPaint2;
												if (pg % 4 == 3)
													debugDrawPaint = debugPaint3;
												
												canvas.drawRect(rectFB, debugDrawPaint);
											}
										}
										finally
										{
											canvas.restore();
										}
										
										anyVisible |= RectF.intersects(displayViewRect, rectFB);
									}
									
									// none of the cached pages is on screen any more
									
									if (!anyVisible)
									{
										pageRects.clear();
									}
								}
							}
						}
					}
					finally
					{
						renderLock2.unlock();
					}
				}
			}
			
			
			// ============
			//  TOP LAYER
			// ============
			

			if (edgeEffectsEnabled && !isContinuousPagePresentationMode(pagePresentationMode))
			{
				// draw edge effects
				
				boolean drawn = false;
				
				if (toolManager != null)
				{
					if (isVerticalMode(pagePresentationMode))
						drawn = toolManager.onDrawEdgeEffects(canvas, getScrollX(), edgeEffectY);
					else
						drawn = toolManager.onDrawEdgeEffects(canvas, canvasScrollXStore, getScrollY());										
				}
				
				if (drawn)
					requestRedraw();
			}
			
			// The draw lock is released before the tool layer is drawn, so the tool manager's
			// onDraw runs without holding it; setLocked is cleared so the finally block does not
			// unlock a second time.
			drawLock.unlock();
			setLocked = false;
			
			
			// draw view entities
			
			if (toolManager != null && (!needsFacingLayout() || flagR))
			{
				boolean backup = false;
				
				if (flagR)
				{
					canvas.save();
					canvas.translate(-getScrollX(), -getScrollY());
					backup = true;
				}
				
				toolManager.onDraw(canvas, matrixB);
				
				if (backup)
				{
					canvas.restore();
				}
			}
		}
		catch (Exception e) {
			
			// Drawing errors are swallowed so that one bad frame does not crash the view;
			// exceptions with a null message are not logged at all.
			if(e.getMessage() != null)
			{
				if (debugLogging)
					logWrapper(4, "OnDraw Error: " + e.getMessage(), getCallerLineNumber(true));
				else
					Log.e("PDFNet", "onDraw Error: " + e.getMessage());
			}
		}	
		finally
		{
			if(setLocked)
			{
				drawLock.unlock();									
			}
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

		/**
		 * The numeric values are fixed and do not follow declaration order; OTHER is 0.
		 */
		PriorEventMode(int value) {
			this.value = value;
		}

		public final int getValue() {
			return value;
		}
	}


	/**
	 * Direction a scroll is locked to when directional locking is enabled.
	 */
	public static final class ScrollDirection {
		public static final int VERTICAL;
		public static final int HORIZONTAL;
		public static final int DIAGONAL;
		public static final int UNDETERMINED;
		private static final int[] VALUES;

		static {
			VERTICAL = 1;
			HORIZONTAL = 2;
			DIAGONAL = 3;
			UNDETERMINED = 4;
			VALUES = new int[]{1, 2, 3, 4};
		}

		/**
		 * A copy is returned so callers cannot change the shared array.
		 */
		public static int[] values() {
			return VALUES.clone();
		}

		protected ScrollDirection() {
		}
	}


	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		// during rendering, we terminate the fling
		if (renderHandler.getState() == 1)
			return true;

		// set starting x and y
		PageLayout.setStartX(canvasState, getScrollX());
		PageLayout.setStartY(canvasState, getScrollY());

		// in case we are on the 'sliding page' mode
		if (PageLayout.isPageSliding(canvasState) && mDoc != null)
			return canvasState.onFling2(velocityX, velocityY);

		// if altering annotations, annotation is locked or modified
		if (toolManager != null)
			if (toolManager.onUp(e2, PriorEventMode.FLING))
				return true;

		// if document is opened
		if (mDoc != null) {

			// for 'built-in' page sliding, absorb the touch event
			if (builtInPageSlidingState && !isContinuousPagePresentationMode(pagePresentationMode)) {
				if (isAtStart()) {
					return true;
				}
			}

			int ww = contentWidth - viewWidth, hh = contentHeight - viewHeight;

			// A fling counts as horizontal only when the x velocity is at least 1.5 times the y
			// velocity. For example, vx 900 with vy 500 keeps x, and vx 700 with vy 500 drops it.
			boolean flingEffectHorizontal = (Math.abs(velocityX) >= (Math.abs(velocityY) * 1.5));

			// fling effect based on direction
			velocityX = (flingEffectHorizontal ? velocityX : 0);
			// Both velocities are damped to three quarters before use.
			velocityX *= 0.75;
			velocityY *= 0.75;

			int hStartPos = getScrollX();
			int vStartPos = getScrollY();

			if (isVerticalMode(pagePresentationMode)) {
				if (continuousMode) {
					verticalScrollOffset = getScrollOffsetForCanvasId(getCurCanvasId());
				}
				// At the end of the canvas the start is taken relative to the current canvas
				// offset, so it falls inside the 0..hh range given to the scroller.
				if (vStartPos >= verticalScrollOffset && isAtEnd()) {
					vStartPos = vStartPos - verticalScrollOffset;
				}
			} else {
				if (continuousMode) {
					horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
				}
				if (hStartPos >= horizontalOffset && isAtEnd()) {
					hStartPos = hStartPos - horizontalOffset;
				}
			}

			// Velocities are negated because finger velocity runs opposite to scroll direction;
			// the bounds are the content size minus the view size.
			scroller.fling(hStartPos, vStartPos, -(int) (velocityX), -(int) (velocityY),
					0, ww, 0, hh);

			// pass the fling distance on to the native view
			if (isZooming) {
				// Only the travel distance goes to the native view, not the absolute end point.
				int Hx = scroller.getFinalX() - scroller.getStartX();
				int Hy = scroller.getFinalY() - scroller.getStartY();

				try {
					OnScroll(nativeHandle, Hx, Hy, false);
				} catch (Exception ex) {
				}

				requestRendering();
			}

			invalidate();
		}

		return true;
	}


	public void onFlingStop() {

		// Rendering is cancelled unless page sliding controls the motion.
		if (!PageLayout.isPageSliding(canvasState)){
			pageRenderer.cancel();
		}

		if (toolManager != null)
			toolManager.onFlingStop();

		// The start is reset to zero before listeners are told, so they get 0,0.
		PageLayout.setStartX(canvasState, 0);
		PageLayout.setStartY(canvasState, 0);
		// inform pageSliding scroll offset changed
		if (pageSlidingListeners != null) {
			for (PageSlidingListener listener : pageSlidingListeners) {
				listener.onScrollOffsetChanged(PageLayout.getStartX(canvasState), PageLayout.getStartY(canvasState));
			}
		}
	}



	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		// The mouse position is written under the render lock because rendering reads it.
		renderLock.lock();
		currentMousePosition.x = event.getX();
		currentMousePosition.y = event.getY();
		renderLock.unlock();
		if (toolManager != null) {
			if (toolManager.onGenericMotionEvent(event))
				return true;
		}
		return super.onGenericMotionEvent(event);
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(toolManager != null){
			return toolManager.onKeyUp(keyCode, event);
		}
		return false;
	}


	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// The pending adjustment and fit-width flag are read and cleared before any early return,
		// so they apply to one layout at most.
		int xPost = nextLayoutAdjustX;
		int yPost = nextLayoutAdjustY;
		boolean snapScale = isFitWidth;
		nextLayoutAdjustX = nextLayoutAdjustY = 0;
		isFitWidth = false;

		int newWidth = r - l;
		int newHeight = b - t;
		//return immediately if there is no dimension change.
		if (viewWidth == newWidth && viewHeight == newHeight && mDoc != null && flagT == false && isThumbsLoaded == false) {
			if (isProgressShown) {
				documentLoadHandler.removeMessages(0);
				documentLoadHandler.sendEmptyMessage(0);
			}
			return;
		}

		viewHeight = newHeight;
		viewWidth = newWidth;

		// if document is opened
		if (mDoc != null && (newWidth > 0) && (newHeight > 0)) {

			// set thumbs as invalid
			isThumbsLoaded = false;

			try {
				OnSize(nativeHandle, newWidth, newHeight, newWidth, false);
			} catch (Exception ex) {
			}

			// The first layout after a document is set applies the modes and reference zooms; this
			// needs the size passed to the native view just above.
			if (flagT) {
				flagT = false;

				setPagePresentationMode(pagePresentationMode);
				setPageViewMode(mPageViewMode);

				scrollTo(0, 0);
				currentZoom = getRefZoomForMode();
				lastPageScaled = clampZoom(currentZoom);

				mRefZoom = getCurrentZoom();

				mRefZoomScale = clampZoom(mRefZoom);

				firstVisiblePage = lastVisiblePage = getCurrentPage();

				if (toolManager != null)
					toolManager.onSetDoc();
			}

			resetLayout();

			if (xPost != 0 || yPost != 0) {
				OnScroll(nativeHandle, xPost, yPost, false);
			}
			scrollTo(this.getHScrollPosition(), this.getVScrollPosition());
			requestRendering();
		} else if (mDoc == null) {
			contentWidth = contentHeight = 0;
			pageStateE = 0;
			canvasScrollXStore = 0;
		}

		// In relative zoom mode a layout change moves the limits, so the current zoom is brought
		// back inside the new minimum and maximum.
		if (changed && mDoc != null && zoomLimitMode == ZoomLimitMode.RELATIVE) {
			double ze = getZoom();
			currentZoom = getRefZoomForMode();
			lastPageScaled = clampZoom(currentZoom);

			mRefZoom = getCurrentZoom();
			mRefZoomScale = clampZoom(mRefZoom);

			double z1, z2;

			// Continuous mode bases the limits on the reference zoom, other modes on the current
			// page zoom.
			if (continuousMode) {
				z1 = minZoom2 * mRefZoom;
				z2 = maxZoom2 * mRefZoomScale;
			} else {
				z1 = minZoom2 * currentZoom;
				z2 = maxZoom2 * lastPageScaled;
			}

			if (ze < z1) {
				PageViewMode m = mPageRefViewMode;
				if (continuousMode) {
					m = preferredViewMode;
					if (m == PageViewMode.FIT_PAGE || m == PageViewMode.FIT_WIDTH || m == PageViewMode.FIT_HEIGHT) {
						// A fit mode is applied to recompute the zoom, then the mode is set back
						// to free zoom so the fit does not stick.
						setPageViewMode(m, viewWidth / 2, viewHeight / 2, snapScale);
						setPageViewMode(PageViewMode.ZOOM);
					}
				} else {
					if (m != PageViewMode.FIT_PAGE && m != PageViewMode.FIT_WIDTH && m != PageViewMode.FIT_HEIGHT)
						m = getPageRefViewMode();
					setPageViewMode(m, viewWidth / 2, viewHeight / 2, snapScale);
				}
			}
			if (ze > z2) {
				setZoom(viewWidth / 2, viewHeight / 2, z2, snapScale, snapScale);
			}
			requestRendering();
		}

		// Reached on every layout with a nonzero size and an open document; the control-ready
		// callback fires only once because of the loaded flag.
		if (viewHeight > 0 && viewWidth > 0 && mDoc != null) {
			documentLoadHandler.removeMessages(0);
			documentLoadHandler.sendEmptyMessage(0);
			if (toolManager != null && !isLoaded) {
				isLoaded = true;
				toolManager.onControlReady();
			}
			// return rendering to normal
			pageRenderer.resume();
		}

		if (toolManager != null) {
			toolManager.onLayout(changed, l, t, r, b);
		}
	}


	public void onLongPress(MotionEvent e) {
		// if page sliding, long press disabled, flinging, or in rotated mode, the long press is not handled.
		if (PageLayout.isPageSliding(canvasState) ||
				!longPressEnabled ||
				isFlinging ||
				isRotated
				)
			return;

		// long clicked
		if (toolManager != null)
			toolManager.onLongPress(e);
	}


	@Override
	public void onMeasure(int wms, int hms) {
		setMeasuredDimension(MeasureSpec.getSize(wms), MeasureSpec.getSize(hms));
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				measureChild(child, wms, hms);
			}
		}
	}


	public boolean onScale(ScaleGestureDetector detector) {

		if (!isSmoothScroll)
			return true;

		// during rendering, we block scaling event
		if (renderHandler.getState() == 1)
			return true;

		// for 'built-in' page sliding, unless scaling is blocked...
		if (!PageLayout.isScaleBlocked(canvasState) && builtInPageSlidingState && !isContinuousPagePresentationMode(pagePresentationMode)) {

			// in case we are on the 'sliding page' mode
			if (PageLayout.isPageSliding(canvasState) && mDoc != null) {
				// While page sliding, scaling is ignored once the horizontal drag reaches the
				// slide threshold or the direction is locked.
				if (!(Math.abs(PageLayout.getDeltaX(canvasState)) < PageLayout.getThreshold(canvasState)))
					return true;

				if (PageLayout.isDirectionLocked(canvasState))
					return true;

				scrollToPage(getPageNumberFromScreenPt(detector.getFocusX(), detector.getFocusY()));
				PageLayout.setPageSliding(canvasState, true);
			}

		}

		if (isCoverPage == false) {
			if (mDoc != null) {

				isPageVisible = true;
				maxZoom = detector.getFocusX();
				pivotScreenY = detector.getFocusY();
				// A negative value marks the first scale event after scale begin; the focus is
				// seeded so the first difference is zero.
				if (zoomEnd < 0) zoomEnd = (float) maxZoom;
				if (zoomFocusX < 0) zoomFocusX = pivotScreenY;

				// The focus movement since the last event is scrolled so the content follows the
				// fingers as they move.
				float diffX = (float) (-maxZoom + zoomEnd);
				float diffY = -pivotScreenY + zoomFocusX;

				zoomEnd = (float) maxZoom;
				zoomFocusX = pivotScreenY;
				float scl1 = detector.getScaleFactor();

				// Set to -1 in scale begin; the first scale factor becomes the fallback used when
				// rotated zoom hits a limit.
				if (dpiScale < 0) dpiScale = scl1;

				if (toolManager != null && toolManager.isCreatingAnnotation() && renderState == ModeConstants.NONE) {
					zoomCenter *= scl1;
					// A cumulative scale outside 0.5 to 2, or a single step outside 0.8 to 1.25,
					// counts as a real pinch, so the two-finger gesture is locked as scaling
					// instead of panning.
					if (zoomCenter > 2 || zoomCenter < 0.5 || scl1 > 1.25 || scl1 < 0.8f) {
						renderState = ModeConstants.SCALE_LIMIT;
					} else if (detector.getCurrentSpan() < detector.getPreviousSpan() * 1.1
							&& detector.getCurrentSpan() > detector.getPreviousSpan() * 0.9090909f) {
						// The threshold is 32 density-independent pixels; at 320 dpi the factor is
						// 2 and the threshold is 64 pixels.
						float metrics = Resources.getSystem().getDisplayMetrics().densityDpi / 160f;
						float scrollDistance = 32 * metrics;
						zoomLevelX += diffX;
						zoomLevelY += diffY;
						if (Math.abs(zoomLevelX) > scrollDistance && Math.abs(zoomLevelX) > Math.abs(zoomLevelY)) {
							renderState = ModeConstants.HORIZONTAL;
						} else if (Math.abs(zoomLevelY) > scrollDistance) {
							renderState = ModeConstants.VERTICAL;
						}
					}
				}

				// While a two-finger pan direction is active, only that axis scrolls and zooming
				// is skipped.
				if (isRenderingStateActive()) {
					scrollBy((int) (0 + (renderState == ModeConstants.HORIZONTAL ? diffX : 0)), (int) (0 + (renderState == ModeConstants.VERTICAL ? diffY : 0)));
					return true;
				} else {
					scrollBy((int) diffX, (int) diffY);
				}

				float sc2 = scl1;

				if (isRotated) {

					if (isScalingUp && atMinZoom) {
						sc2 = dpiScale;
						if (debugDrawEnabled)
							Log.d(logTag, "scale: HIT MIN AND ABOVE");
					}

					if (!isScalingUp && atMaxZoom) {
						sc2 = dpiScale;
						if (debugDrawEnabled)
							Log.d(logTag, "scale: HIT MAX AND BELOW");
					}

					dpiScale = sc2;
				}

				double z;

				if (isRotated) {
					isFocusLocked = true;
					z = clampZoom2(minZoom * sc2);
				} else {
					z = clampZoom2(minZoom * scl1);
				}

				double zoom1 = (float) z;

				// Changes smaller than 0.01 are ignored so tiny scale jitter does not cause a
				// re-layout.
				if (Math.abs(zoom1 - getZoom()) >= 0.01) {

					// A rotated view zooms without a focal point; otherwise the focus is rounded
					// to the nearest pixel.
					if (isRotated)
						setZoom(zoom1);
					else
						setZoom((int) (maxZoom + 0.5), (int) (pivotScreenY + 0.5), zoom1);

					// Each zoom step pushes the render message back one second, so rendering waits
					// until scaling settles.
					mRenderHandler.removeMessages(0);
					mRenderHandler.sendEmptyMessageDelayed(0, 1000);
					invalidate();
				}
			}
		}

		return toolManager != null && toolManager.onScale(detector.getFocusX(), detector.getFocusY());
	}


	public boolean onScaleBegin(ScaleGestureDetector detector) {

		// resetting state
		isPageVisible = false;
		if (!isSmoothScroll)
			return false;

		if (builtInPageSlidingState && !isContinuousPagePresentationMode(pagePresentationMode)) {

			// in case we are on the 'sliding page' mode
			if (PageLayout.isPageSliding(canvasState) && mDoc != null) {
				if (isInitialized && (toolManager != null && toolManager.isCreatingAnnotation()))
					return false;
				if (!(Math.abs(PageLayout.getDeltaX(canvasState)) < PageLayout.getThreshold(canvasState)))
					return false;

				if (PageLayout.isDirectionLocked(canvasState))
					return false;

				scrollToPage(getPageNumberFromScreenPt(detector.getFocusX(), detector.getFocusY()));
				PageLayout.setPageSliding(canvasState, true);
			}

		}

		// pausing rendering as a lock
		pageRenderer.suspend();

		if (toolManager != null && toolManager.onScaleBegin(detector.getFocusX(), detector.getFocusY())) {
			// When the tool handles scaling, this flag makes onScale and onScaleEnd skip their own
			// zoom.
			isCoverPage = true;
			return true;
		}

		if (mDoc != null) {

			cancelRenderingAsync();

			// page number bounds
			minPage = 1;
			maxPage = getPageCount();

			if (!isContinuousPagePresentationMode(pagePresentationMode)) {

				int id = GetCurCanvasId(nativeHandle);
				double rrCurr[] = GetPageRectsOnCanvas(nativeHandle, id);
				// An empty result leaves the bounds at 1 through the page count.
				if (rrCurr.length > 0) {
					minPage = (int) rrCurr[0];
					// Each page entry in the rect array spans five values with the page number
					// first, so the last entry's page number sits five from the end.
					maxPage = (int) rrCurr[rrCurr.length - 5];
				}
			}

			facingMode = true;

			takeSnapshot(detector.getFocusX(), detector.getFocusY());

			// Negative sentinels tell onScale that the gesture has just started.
			dpiScale = -1;

			isFocusLocked = false;

			zoomEnd = -1;
			zoomFocusX = -1;

			mRenderHandler.removeMessages(0);
			mRenderHandler.sendEmptyMessageDelayed(0, 1000);
		}
		return true;
	}


	public void onScaleEnd(ScaleGestureDetector detector) {

		facingMode = false;

		// An active pan direction ends the gesture here, leaving rendering as it is.
		if (isRenderingStateActive()) {
			return;
		}

		resetLayout();

		if (!isSmoothScroll)
			return;

		// for 'built-in' page sliding, unless scaling is blocked...
		if (!PageLayout.isScaleBlocked(canvasState) && builtInPageSlidingState && !isContinuousPagePresentationMode(pagePresentationMode)) {

			// in case we are on the 'sliding page' mode
			if (PageLayout.isPageSliding(canvasState) && mDoc != null) {
				if (!(Math.abs(PageLayout.getDeltaX(canvasState)) < PageLayout.getThreshold(canvasState)))
					return;

				if (PageLayout.isDirectionLocked(canvasState))
					return;

				scrollToPage(getPageNumberFromScreenPt(detector.getFocusX(), detector.getFocusY()));
				PageLayout.setPageSliding(canvasState, true);
			}

		}

		if (isCoverPage == false) {
			if (mDoc != null) {

				maxZoom = detector.getFocusX();
				pivotScreenY = detector.getFocusY();

				float scl1 = detector.getScaleFactor();

				float zoom1 = 1.0f;

				// The final zoom uses the last limited scale when focus was locked, so it matches
				// what was shown.
				if (isFocusLocked) {
					double z = clampZoom2(minZoom * dpiScale);
					zoom1 = (float) z;
				} else {
					double z = clampZoom2(minZoom * scl1);
					zoom1 = (float) z;
				}

				mRenderHandler.removeMessages(0);

				if (isFocusLocked)
					setZoom(zoom1);
				else
					setZoom((int) (maxZoom), (int) (pivotScreenY), zoom1);
			}
		}

		PageLayout.setPageSliding(canvasState, false);

		pageOrigin = null;

		if (toolManager != null && !isRenderingStateActive()) {
			toolManager.onScaleEnd(detector.getFocusX(), detector.getFocusY());
			invalidate();
		}

		invalidate();

		// resuming rendering
		pageRenderer.resume();
	}


	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		// during rendering, we terminate without performing any scrolling events
		if (renderHandler.getState() == 1)
			return true;

		// is blocked scale, we don't need to do anything about this scroll gesture
		if (PageLayout.isScaleBlocked(canvasState))
			return true;

		if (toolManager != null && toolManager.isCreatingAnnotation() && e2.getPointerCount() == 2 && !facingMode) {
			if (renderState == ModeConstants.NONE) {
				// Panning decides its direction after 16 density-independent pixels, half of the
				// threshold used while scaling.
				float metrics = Resources.getSystem().getDisplayMetrics().densityDpi / 160f;
				float scrollDistance = 16 * metrics;
				zoomLevelX += distanceX;
				zoomLevelY += distanceY;
				float diffX0 = e2.getX(0) - minScrollX;
				float diffX1 = e2.getX(1) - maxScrollX;
				float diffY0 = e2.getY(0) - minScrollY;
				float diffY1 = e2.getY(1) - maxScrollY;
				minScrollX = e2.getX(0);
				maxScrollX = e2.getX(1);
				minScrollY = e2.getY(0);
				maxScrollY = e2.getY(1);
				// When the two fingers move in opposite directions on an axis, that axis is a
				// pinch and not a pan, so its total is cleared.
				if ((diffX0 <= 0 && diffX1 >= 0) || (diffX0 >= 0 && diffX1 <= 0)) {
					zoomLevelX = 0;
				}
				if ((diffY0 <= 0 && diffY1 >= 0) || (diffY0 >= 0 && diffY1 <= 0)) {
					zoomLevelY = 0;
				}
				// Horizontal wins only when it passes the threshold and is larger than the
				// vertical total; the chosen total replaces this step's distance so the pan
				// catches up at once.
				if (Math.abs(zoomLevelX) > scrollDistance && Math.abs(zoomLevelX) > Math.abs(zoomLevelY)) {
					renderState = ModeConstants.HORIZONTAL;
					distanceX = zoomLevelX;
				} else if (Math.abs(zoomLevelY) > scrollDistance) {
					renderState = ModeConstants.VERTICAL;
					distanceY = zoomLevelY;
				}
			}
			// Once a direction is locked, only that axis scrolls.
			if (!PageLayout.isPageSliding(canvasState) && isRenderingStateActive()) {
				if (renderState != ModeConstants.HORIZONTAL) {
					distanceX = 0;
				}
				if (renderState != ModeConstants.VERTICAL) {
					distanceY = 0;
				}
				scrollBy((int) distanceX, (int) distanceY);
			}
		}

		if (toolManager != null) {
			if (toolManager.onMove(e1, e2, distanceX, distanceY))
				return true;
		}

		// if document is opened
		if (mDoc != null) {

			// for 'built-in' page sliding...
			if (builtInPageSlidingState && !isContinuousPagePresentationMode(pagePresentationMode)) {

				// in case we are off the 'sliding page' mode
				if (!PageLayout.isPageSliding(canvasState)) {

					int scrollPosX = getScrollX();

					int lastX;
					// Before scrolling has started outside continuous mode, the last x is reset to
					// 0 and is not taken from the scroll position.
					if (PageLayout.hasStartedScroll(canvasState) || continuousMode)
						lastX = scrollPosX;
					else
						lastX = 0;

					PageLayout.setLastX(canvasState, lastX);
					PageLayout.setLastY(canvasState, getScrollY());

					if (pageSlidingListeners != null) {
						for (PageSlidingListener listener : pageSlidingListeners) {
							listener.onScrollOffsetChanged(
									PageLayout.getStartX(canvasState),
									PageLayout.getStartY(canvasState));
						}
					}
				}

				canvasState.onScroll2(e2);

				if (isAtStart()) {
					return true;
				}
			}

			if (isPageVisible) {
				updateCenterPoint(e2.getX(), e2.getY());
				isPageVisible = false;
			}

			// During page sliding with two fingers while an annotation is being created, the
			// gesture is consumed without scrolling.
			if (PageLayout.isPageSliding(canvasState)) {
				if (toolManager != null && toolManager.isCreatingAnnotation() && e2.getPointerCount() == 2) {
					// no scrolling while two fingers are used during annotation creation
					return true;
				}
			}

			PageLayout.setTouchLocked(canvasState, false);

			float pageX2 = e2.getX();
			float pageY2 = e2.getY();
			// The scroll amount is the distance from the recorded page point, now on screen, to
			// the finger, so the content follows the finger and does not build up per-event
			// deltas.
			double scrolledDistanceScreen[] = convPagePtToScreenPt(pageOffsetX, pageOffsetY, currentPage);

			float vs1 = (float) scrolledDistanceScreen[0];
			float vs2 = (float) scrolledDistanceScreen[1];

			// calculate scrolled distance
			vs1 -= pageX2;
			vs2 -= pageY2;

			if (directionalLockEnabled) {
				if (scrollDirectionLock == ScrollDirection.UNDETERMINED) {
					// The first movement picks the lock: an axis must exceed the other by a factor
					// of 1.4, otherwise the scroll stays diagonal. For example, dx 10 with dy 15
					// gives diagonal, and dy 15 needs dx below about 10.7 to give vertical.
					if (Math.abs(distanceY) > Math.abs(distanceX) * 1.4f) {
						scrollDirectionLock = ScrollDirection.VERTICAL;
					} else if (Math.abs(distanceX) > Math.abs(distanceY) * 1.4f) {
						scrollDirectionLock = ScrollDirection.HORIZONTAL;
					} else {
						scrollDirectionLock = ScrollDirection.DIAGONAL;
					}
				}
				if (scrollDirectionLock == ScrollDirection.VERTICAL) {
					vs1 = 0;
				} else if (scrollDirectionLock == ScrollDirection.HORIZONTAL) {
					vs2 = 0;
				}
			}

			scrollBy((int) vs1, (int) vs2);
		}

		return true;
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


    // Interface that can be used to subscribe to receive notifications on downloader events
    public interface DocumentDownloadListener {
        void onDownloadEvent(PDFViewCtrl.DownloadState state, int pageNum, int cacheSequence, int totalPages, String guid);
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

    private boolean isScaling;

    private boolean hasScaled;

    private boolean isPurging;

    private boolean isPaused = false;

    private boolean stylusScaleEnabled;

    private boolean ignoreSingleTap;

    private boolean isAbovePageOrigin;

    private DocumentConversionTracker conversionTracker;

    private final CustomEventHandler customEventHandler;

    private Object customEventData;

    private final SingleTapHandler singleTapHandler;

    private final LongPressHandler longPressHandler;

    private UniversalDocumentConversionListener universalConversionListener;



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
            handled = canvasState.onFling2(0f, 0f);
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
        if (thumbAsyncListeners != null) {
            thumbAsyncListeners.remove(thumbasynclistener);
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

        return SelectBySelection(nativeHandle, PDFViewCtrl.Selection.getImpl(selection));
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


    private GestureHelper passwordDialog;


    private int pageSpacingHorizontal = 3;

    private int pageSpacingVertical = 3;

    private int pagePadding = 0;


    private int prevHorizontalCanvasOffset = 0;

    private int nextHorizontalCanvasOffset = 0;

    private int horizontalCanvasOffset = 0;

    private int horizontalCanvasExtent = 0;

    private int prevVerticalCanvasOffset = 0;

    private int nextVerticalCanvasOffset = 0;

    private int verticalCanvasOffset = 0;

    private int verticalCanvasExtent = 0;

    private final Lock docLock = new ReentrantLock();

 // Guards document changes

    private int nextLayoutAdjustX = 0;

    private int nextLayoutAdjustY = 0;

    private boolean maintainZoom = false;

    private double refZoom;

    private double maxLimitRefZoom;

    private double maintainRefZoom;

    private double maintainMaxLimitRefZoom;


    private PageViewMode pageViewMode;

    private int defaultPageColor;

    private boolean builtInPageSlidingEnabled;

    private int builtInPageSlidingThreshSpeed;

    private int builtInZoomAnimationDuration;


    /**
     * Forwards received thumbnails to the thumbnail listeners.
     */
    public static final class ThumbAsyncHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public ThumbAsyncHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getThumbAsyncListeners(ctrl) != null) {
                Object obj = message.obj;
                if (obj instanceof Vector) {
                    Vector vector = (Vector) obj;
                    // Payload order is page number, ARGB pixel buffer, width, height. The same
                    // buffer is passed to every listener.
                    int pageNum = (Integer) vector.elementAt(0);
                    int[] buffer = (int[]) vector.elementAt(1);
                    int width = (Integer) vector.elementAt(2);
                    int height = (Integer) vector.elementAt(3);
                    for (ThumbAsyncListener listener : (ArrayList<ThumbAsyncListener>) PDFViewCtrl.getThumbAsyncListeners(ctrl)) {
                        listener.onThumbReceived(pageNum, buffer, width, height);
                    }
                }
            }
        }
    }


    public enum OverPrintMode
    {
        OFF(0),
        ON(1),
        PDFX(2);

        private final int value;

        OverPrintMode(int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return value;
        };
    }


    /**
     * Sets the built-in page sliding state; only applied while built-in page sliding is enabled.
     *
     * @param state the page sliding state
     */
    public void setBuiltInPageSlidingState(boolean state) {
        // The state is ignored while built-in page sliding is disabled.
        if (builtInPageSlidingEnabled) {
            this.builtInPageSlidingState = state;
        }
    }


    /**
     * Sets the speed threshold for built-in page sliding.
     *
     * @param builtInPageSlidingThreshSpeed built-in page sliding threshold speed
     */
    public void setBuiltInPageSlidingThreshSpeed(int builtInPageSlidingThreshSpeed) {
        this.builtInPageSlidingThreshSpeed = builtInPageSlidingThreshSpeed;
    }


    /**
     * Sets the animation duration for the built-in zoom animation.
     *
     * @param builtInZoomAnimationDuration built-in zoom animation duration
     */
    public void setBuiltInZoomAnimationDuration(int builtInZoomAnimationDuration) {
        this.builtInZoomAnimationDuration = builtInZoomAnimationDuration;
    }


    public void setCaching(boolean enabled) {
        SetCaching(nativeHandle, enabled);
    }


    /**
     * Draws rendered content using a static solid background color over a view.
     *
     * @param r the red color intensity (0..255)
     * @param g the green color intensity (0..255)
     * @param b the blue color intensity (0..255)
     * @param transparent if <b>true</b> the background is fully transparent
     */
    public void setClientBackgroundColor(int r, int g, int b, boolean transparent) {
        // A transparent request gives alpha 0, an opaque one alpha 255.
        int color = Color.argb(transparent ? 0 : 255, r, g, b);
        // Comparing with the cached color skips the native call and the redraw when nothing
        // changed.
        if (clientBackgroundColor != color) {
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            int alpha = Color.alpha(color);
            // The native call receives the channels as signed bytes, so 255 is passed as -1 in
            // Java.
            SetBackgroundColor(nativeHandle, (byte) red, (byte) green, (byte) blue, (byte) alpha);
            clientBackgroundColor = color;
            setBackgroundColor(color);
            backgroundPaint.setColor(clientBackgroundColor);
            invalidate();
            update();
        }
    }


    /**
     * Sets the colors used for post processing.
     *
     * @see #setColorPostProcessMode
     * @param dark the shadow color
     * @param light the highlight color
     */
    public void setColorPostProcessColors(int dark, int light) {
        SetColorPostProcessColors(nativeHandle, dark, light);
        // Only the dark color is kept locally, and it is used as the bitmap paint color.
        colorPostProcessColor = dark;
        bitmapPaint.setColor(dark);
        update();
    }


    /**
     * Sets a map file to be applied as a <code>Filter</code> for color post processing.
     *
     * @see #setColorPostProcessMode
     * @param filter the <code>Filter</code> with mapping file in binary format
     */
    public void setColorPostProcessMapFile(final Filter filter) {
        SetColorPostProcessMapFile(nativeHandle, filter.__GetHandle());
        // The paint color is set to a fixed value whenever a map file is applied.
        colorPostProcessColor = -5422;
        bitmapPaint.setColor(-5422);
        update();
    }


    /**
     * Changes how the colours of the rendered view are processed (e.g. to implement night-mode).
     *
     * @param mode the color post process mode
     */
    public void setColorPostProcessMode(int mode) {
        // A mode equal to the current one is ignored, so update() is not called for it.
        if (mode != getColorPostProcessMode()) {
            SetColorPostProcessMode(nativeHandle, mode);

            // Only modes 3 and 0 change the local paint color. Other modes keep the last
            // post-process color.
            if (mode == 3) {
                // inverted default page color
                int pageColor = defaultPageColor;
                // Inverts each RGB channel of the default page color and keeps its alpha, e.g.
                // opaque white becomes opaque black.
                colorPostProcessColor = Color.argb(Color.alpha(pageColor), 255 - Color.red(pageColor), 255 - Color.green(pageColor), 255 - Color.blue(pageColor));
                bitmapPaint.setColor(colorPostProcessColor);
            } else if (mode == 0) {
                colorPostProcessColor = defaultPageColor;
                bitmapPaint.setColor(colorPostProcessColor);
            }
            update();
        }
    }


    public boolean setCurrentPage(int pageNum) {
        return goToPage(0, pageNum, false);
    }


    public void setDebug(boolean debug) {
        debugLogging = debug;
        debugDrawEnabled = debug;
        // debugEnabled is true when either of the debug flags is set.
        debugEnabled = debugLogging || debugDrawEnabled;
    }


    public void setDefaultPageColor(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int argb = Color.argb(Color.alpha(color), red, green, blue);
        // The comparison is against colorPostProcessColor, not defaultPageColor. When they match,
        // defaultPageColor is not updated either.
        if (colorPostProcessColor != argb) {
            SetDefaultPageColor(nativeHandle, (byte) red, (byte) green, (byte) blue);
            colorPostProcessColor = argb;
            defaultPageColor = argb;
            bitmapPaint.setColor(argb);
            update();
        }
    }


    public void setDefaultPageColor(int r, int g, int b) {
        setDefaultPageColor(Color.argb(255, r, g, b));
    }


    public void setDevicePixelDensity(double dpi, double scaleFactor) {
        SetDevicePixelDensity(nativeHandle, dpi, scaleFactor);
    }


    /**
     * @param lockEnabled lock enabled
     */
    public void setDirectionalLockEnabled(boolean lockEnabled) {
        directionalLockEnabled = lockEnabled;
    }


    public void setDisplayCutout(int left, int top) {
        cutoutLeft = left;
        cutoutTop = top;
        // The cutout padding is the larger of the two insets, e.g. left 0 and top 80 give 80. The
        // stored spacings are passed back unchanged.
        setPageSpacing(pageSpacingHorizontal, pageSpacingVertical, pagePadding, Math.max(left, top));
    }


    /**
     * Opens the given document. Prompts the user for a password if required.
     *
     * @param doc the document to open
     */
    public void setDoc(PDFDoc doc) {
        try {
            // The old document is closed before docLock is taken, so closeDoc runs outside this
            // lock.
            closeDoc();

            docLock.lock();
            try {
                if (doc != null) {
                    try {
                        boolean needsPassword = false;
                        SecurityHandler securityHandler = doc.getSecurityHandler();
                        if (securityHandler != null) {
                            // A document whose existing security handler grants this permission
                            // opens at once. Otherwise the password dialog takes over.
                            if (securityHandler.getPermission(2)) {
                                setDocHelper(doc, false);
                            } else {
                                needsPassword = true;
                            }
                        } else {
                            // With no handler yet, a false result from initSecurityHandler means a
                            // password is required.
                            if (doc.initSecurityHandler()) {
                                setDocHelper(doc, false);
                            } else {
                                needsPassword = true;
                            }
                        }
                        if (needsPassword) {
                            // One dialog instance is reused across documents and receives the new
                            // document each time.
                            if (passwordDialog == null)
                                passwordDialog = new GestureHelper(getContext());
                            passwordDialog.setDocument(doc);
                            passwordDialog.show();
                        }
                    } catch (Exception ex) {
                        // Any failure is wrapped in PDFNetException. The finally block still
                        // releases docLock.
                        throw new PDFNetException("", 0L, "PDFViewCtrl", "setDoc", ex.getMessage());
                    }
                }
            } finally {
                // Released on every path, including the password and exception paths.
                docLock.unlock();
            }
        } catch (Throwable t) {
            // lets checked exceptions pass without a throws clause
            throw rethrowUnchecked(t);
        }
    }


    public void setDrawAnnotations(boolean drawAnnotations) {
        SetDrawAnnotations(nativeHandle, drawAnnotations);
        update(true);
    }


    /**
     * Sets the error reporting listener.
     *
     * @param listener the error reporting handler
     */
    public void setErrorReportListener(ErrorReportListener listener) {
        errorReportListener = listener;
    }


    /**
     * Sets <code>ColorPt</code> object's highlight color for acro forms fields.
     *
     * @param highlightColor the color of the field, as an 'RGB' <code>ColorPt</code> object
     */
    public void setFieldHighlightColor(ColorPt highlightColor) {
        SetFieldHighlightColor(nativeHandle, highlightColor.__GetHandle());
        update(true);
    }


    public void setGamma(double gamma) {
        SetGamma(nativeHandle, gamma);
        update(true);
    }


    /**
     * Sets the doc scroll position in x coordinates.
     *
     * @param x scroll position in x
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setHScrollPos(int x) {
        this.setScrollX(x);
    }


    /**
     * Sets status of field highlighting.
     *
     * @param highlightFields if <b>true</b> widgets associated with acro forms fields will be highlighted.
     */
    public void setHighlightFields(boolean highlightFields) {
        SetHighlightFields(nativeHandle, highlightFields);
        update(true);
    }


    /**
     * @param alignment type of alignment
     * Sets the horizontal alignment attribute.
     */
    public void setHorizontalAlign(int alignment) {
        SetHorizontalAlign(nativeHandle, alignment);
    }


    /**
     * Selects an image smoothing mode.
     *
     * @param smoothingEnabled if <b>true</b> enables image smoothing
     */
    public void setImageSmoothing(boolean smoothingEnabled) {
        SetImageSmoothing(nativeHandle, smoothingEnabled);
        update();
    }


    /**
     * Sets whether users are able to interact with the viewer.
     * @param enabled if interaction allowed
     */
    public void setInteractionEnabled(boolean enabled) {
        this.interactionEnabled = enabled;
    }


    /**
     * Sets whether users are able to use the long press event.
     * @param enabled Whether long press is enabled
     */
    public void setLongPressEnabled(boolean enabled) {
        this.longPressEnabled = enabled;
    }


    public void setMaintainZoomEnabled(boolean maintainZoom) {
        // Checks the mode that is current now, so a caller that enables maintain zoom while in a
        // vertical mode gets it turned off here.
        if (isVerticalMode(pagePresentationMode)) {
            Log.e(logTag,
                    "Non-continuous vertical mode is not available in maintain zoom mode, turning off maintain zoom mode...");
            maintainZoom = false;
        }
        this.maintainZoom = maintainZoom;
        if (maintainZoom) {
            // While maintain zoom is on, the native reference view mode is always ZOOM.
            // setPageRefViewMode keeps this rule by throwing for any other mode.
            SetPageRefViewMode(nativeHandle, PageViewMode.ZOOM.getValue());
            return;
        }
        // With maintain zoom off, the reference mode follows the current pageViewMode.
        SetPageRefViewMode(nativeHandle, pageViewMode.getValue());
    }


    /**
     * Sets the minimum reference zoom used for the maximum zoom limit.
     *
     * @param ref_zoom the minimum desired reference zoom for the maximum zoom factor
     */
    public void setMinimumRefZoomForMaximumZoomLimit(double ref_zoom) {
        // Both max-limit reference zooms are recomputed from the current values, so the new
        // minimum takes effect at once.
        minRefZoom = ref_zoom;
        maxLimitRefZoom = refZoomForMaxLimit(refZoom);
        maintainMaxLimitRefZoom = refZoomForMaxLimit(maintainMaxLimitRefZoom);
    }


    /**
     * Sets adjustments to be applied on the next layout pass.
     *
     * @param left horizontal adjustment
     * @param top vertical adjustment
     * @param fitWidth fit to width
     */
    public void setNextOnLayoutAdjustments(int left, int top, boolean fitWidth) {
        nextLayoutAdjustX = left;
        nextLayoutAdjustY = top;
        isFitWidth = fitWidth;
    }


    public void setOCGContext(com.soldebex.pdf.ocg.Context context) {
        if (context == null) {
            // A null context is passed to the native layer as handle 0.
            SetOCGContext(nativeHandle, 0L);
            return;
        }
        SetOCGContext(nativeHandle, context.__GetHandle());
    }


    /**
     * Enables or disables the overprint preview.
     *
     * @param mode over print preview mode
     */
    public void setOverprint(OverPrintMode mode) {
        SetOverprint(nativeHandle, mode.getValue());
        update(true);
    }


    /**
     * Sets status of page boundary lines drawing.
     *
     * @param drawBorders if <b>true</b> draws page boundary lines
     */
    public void setPageBorderVisibility(boolean drawBorders) {
        SetPageBorderVisibility(nativeHandle, drawBorders);
    }


    public void setPageBox(int box) {
        SetPageBox(nativeHandle, box);
    }


    /**
     * Sets the viewing page presentation mode.
     *
     * @param pagePresentationMode the page presentation mode constant
     */
    public void setPagePresentationMode(PagePresentationMode pagePresentationMode) {
        // Maintain zoom cannot run with a non-continuous vertical mode. It is switched off before
        // the mode changes, and any failure while doing so is ignored.
        if (maintainZoom && isVerticalMode(pagePresentationMode)) {
            Log.e(logTag, "Non-continuous vertical mode is not available in maintain zoom mode, turning off maintain zoom mode...");
            try {
                setMaintainZoomEnabled(false);
            } catch (Exception e) {

            }
        }
        // Exceptions from the mode switch are swallowed, so a failure here leaves the fields
        // partly updated without telling the caller.
        try {
            if (pagePresentationMode != this.pagePresentationMode) {

                // A fling or zoom still in progress is stopped first. Mid-zoom, the scroll
                // position may still include the old canvas offset, so it is made relative to the
                // current canvas before any mode change.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    if (isZooming) {
                        if (mDoc != null) {
                            int sx = getScrollX();
                            int sy = getScrollY();
                            if (isVerticalMode(pagePresentationMode)) {
                                if (maintainZoom) {
                                    verticalCanvasOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                                }
                                // The offset is subtracted only when the scroll lies at or past
                                // the canvas start and the view is at its end. Otherwise the
                                // position is left unchanged.
                                if (sy >= verticalCanvasOffset && isAtEnd()) {
                                    sy -= verticalCanvasOffset;
                                }

                            } else {
                                if (maintainZoom) {
                                    horizontalCanvasOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                                }
                                if (sx >= horizontalCanvasOffset && isAtEnd()) {
                                    sx -= horizontalCanvasOffset;
                                }
                            }
                            int dx = sx - getHScrollPosition();
                            int dy = sy - getVScrollPosition();
                            // Skips scrollBy when nothing moved, which avoids an extra scroll
                            // callback.
                            if (dx != 0 || dy != 0) {
                                scrollBy(dx, dy);
                            }
                        }
                    }
                }

                // Canvas offsets and extents belong to the old mode's layout, so all of them are
                // zeroed before the new mode takes effect.
                prevHorizontalCanvasOffset = 0;
                nextHorizontalCanvasOffset = 0;
                horizontalCanvasOffset = 0;
                horizontalCanvasExtent = 0;
                prevVerticalCanvasOffset = 0;
                nextVerticalCanvasOffset = 0;
                verticalCanvasOffset = 0;
                verticalCanvasExtent = 0;

                this.pagePresentationMode = pagePresentationMode;
                // The native layer gets only the base mode: SINGLE_VERT, FACING_VERT and
                // FACING_COVER_VERT go down as SINGLE, FACING and FACING_COVER. The vertical
                // variant is kept only in this.pagePresentationMode, so Java-side checks such as
                // isVerticalMode must read that field.
                SetPagePresentationMode(nativeHandle,
                        pagePresentationMode == PagePresentationMode.SINGLE_VERT ? PagePresentationMode.SINGLE.getValue() :
                        pagePresentationMode == PagePresentationMode.FACING_VERT ? PagePresentationMode.FACING.getValue() :
                        pagePresentationMode == PagePresentationMode.FACING_COVER_VERT ? PagePresentationMode.FACING_COVER.getValue() :
                        pagePresentationMode.getValue());
                requestLayout();

                // Under RELATIVE zoom limits, every reference zoom is recomputed for the new mode
                // and the current zoom is clamped into [minZoom2 * ref, maxZoom2 * limitRef]. With
                // minZoom2 = 0.5 and refZoom = 2.0, a zoom below 1.0 is raised to 1.0.
                if ((mDoc != null) && (zoomLimitMode == ZoomLimitMode.RELATIVE)) {
                    double currZoom = getZoom();
                    refZoom = getRefZoomForMode();
                    maxLimitRefZoom = refZoomForMaxLimit(refZoom);
                    maintainRefZoom = getMaintainRefZoom();
                    maintainMaxLimitRefZoom = refZoomForMaxLimit(maintainRefZoom);

                    double minboundary;
                    double maxboundary;
                    // In maintain-zoom mode the limits use the maintain reference zooms, not the
                    // per-mode ones.
                    if (maintainZoom) {
                        minboundary = minZoom2 * maintainRefZoom;
                        maxboundary = maxZoom2 * maintainMaxLimitRefZoom;
                    } else {
                        minboundary = minZoom2 * refZoom;
                        maxboundary = maxZoom2 * maxLimitRefZoom;
                    }
                    if (currZoom < minboundary) {
                        // The early return is deliberate: setZoom already runs resetLayout and
                        // scrollTo, so the trailing pair below would only repeat them.
                        setZoom(minboundary);
                        return;
                    }
                    if (currZoom > maxboundary) {
                        setZoom(maxboundary);
                        return;
                    }
                }
                resetLayout();
                scrollTo(getHScrollPosition(), getVScrollPosition());
            }
        } catch (Exception e) {

        }
    }


    /**
     * Set preferred canvas ref view mode.
     *
     * @param mode reference page view mode
     * @throws PDFNetException if ref view mode is other than PAGE_VIEW_ZOOM and maintain zoom feature is enabled
     */
    public void setPageRefViewMode(PageViewMode mode) throws PDFNetException {
        // Throws rather than ignoring the call, so a caller knows that the ZOOM reference mode was
        // kept.
        if (mode != PageViewMode.ZOOM && maintainZoom) {
            throw new PDFNetException("", 0L, "PDFViewCtrl", "setPageRefViewMode", "Page Ref View Mode cannot be other than PAGE_VIEW_ZOOM when maintain zoom level feature is enabled.");
        }
        SetPageRefViewMode(nativeHandle, mode.getValue());
    }


    /**
     * Sets the spacing between pages.
     * @param horizontalSpacing horizontal spacing
     * @param verticalSpacing vertical spacing
     * @param padding page padding
     * @param cutoutPadding display cutout padding
     */
    public void setPageSpacing(int horizontalSpacing, int verticalSpacing, int padding, int cutoutPadding) {
        pageSpacingHorizontal = horizontalSpacing;
        pageSpacingVertical = verticalSpacing;
        pagePadding = padding;
        SetPageSpacing(nativeHandle, horizontalSpacing, verticalSpacing, padding, cutoutPadding);
    }


    /**
     * Sets the spacing between pages, given in DPs.
     * @param horizontalSpacing horizontal spacing
     * @param verticalSpacing vertical spacing
     * @param padding page padding
     * @param cutoutPadding display cutout padding
     */
    public void setPageSpacingDP(int horizontalSpacing, int verticalSpacing, int padding, int cutoutPadding) {
        // Adding 0.5 before truncating rounds non-negative pixel values to the nearest integer,
        // e.g. 2.6 px becomes 3.
        setPageSpacing((int) (dpToPixels((float) horizontalSpacing) + 0.5f),
                (int) (dpToPixels((float) verticalSpacing) + 0.5f),
                (int) (dpToPixels((float) padding) + 0.5f),
                (int) (dpToPixels((float) cutoutPadding) + 0.5f));
    }


    /**
     * Defines whether page transparency grid is to be drawn.
     *
     * @param drawGrid <b>true</b> to enable page transparency grid
     */
    public void setPageTransparencyGrid(boolean drawGrid) {
        SetPageTransparencyGrid(nativeHandle, drawGrid);
    }


    public void setPageViewMode(PageViewMode mode) {
        try {
            applyPageViewMode(mode, false);
        } catch (Exception e) {

        }
    }


    public void setPageViewMode(PageViewMode mode, int pivotX, int pivotY, boolean animated) {
        if (!animated) {
            setPageViewMode(mode);
            return;
        }
        // Any running animation is reset before its start state is captured.
        zoomAnimator.reset(true);
        if (maintainZoom) {
            if (isVerticalMode(pagePresentationMode)) {
                verticalCanvasOffset = getScrollOffsetForCanvasId(getCurCanvasId());
            } else {
                horizontalCanvasOffset = getScrollOffsetForCanvasId(getCurCanvasId());
            }
        }
        // The start state is taken before the mode changes and the end state after relayoutPages.
        // Reversing this order would animate between identical rects.
        saveAnimationStartState(verticalCanvasOffset);
        float x = pivotX;
        float y = pivotY;
        setZoomPivot(x, y);
        computeAnimationStartRects(x, y);
        // Cached page snapshots from an earlier animation are dropped so only current pages are
        // drawn.
        animationPageCache.clear();
        setPageViewMode(mode);
        relayoutPages();
        saveAnimationEndState(verticalCanvasOffset);
        computeAnimationEndRects();
        boolean continuous = isContinuousPagePresentationMode(pagePresentationMode);
        boolean vertical = isVerticalMode(pagePresentationMode);
        // non-continuous modes: move the target rects into scrolled coordinates
        if (!continuous) {
            if (vertical) {
                animationEndRect.top += (float) getScrollY();
                animationEndRect.bottom += (float) getScrollY();
            } else {
                animationEndRect.left += (float) getScrollX();
                animationEndRect.right += (float) getScrollX();
            }
            for (int i = 0; i < animationEndPageRects.size(); i++) {
                RectF pageRect = animationEndPageRects.valueAt(i);
                if (vertical) {
                    pageRect.top += (float) getScrollY();
                    pageRect.bottom += (float) getScrollY();
                } else {
                    pageRect.left += (float) getScrollX();
                    pageRect.right += (float) getScrollX();
                }
            }
        }
        ToolManager toolManager = this.toolManager;
        // The tool manager is told before the animator starts so it can react from the first
        // frame.
        if (toolManager != null) {
            toolManager.onDoubleTapZoomAnimationBegin();
        }
        zoomAnimator.start(animationStartRect, animationEndRect, animationStartPageRects, animationEndPageRects);
        zoomAnimationRunning = true;
    }


    /**
     * @param enable enables or disables path hinting
     */
    public void setPathHinting(boolean enable) {
        SetPathHinting(nativeHandle, enable);
        update(true);
    }


    public void setPreferredViewMode(PageViewMode mode) {
        this.preferredViewMode = mode;
    }


    public void setProgressiveRendering(boolean enabled) {
        progressiveRendering = enabled;
    }


    public void setProgressiveRendering(boolean enabled, int initialDelay, int interval) {
        progressiveRendering = enabled;
        if (enabled) {
            // A non-positive delay or interval keeps the previous value. The values are updated
            // only when rendering is being enabled.
            progressiveRenderingDelay = initialDelay <= 0 ? progressiveRenderingDelay : initialDelay;
            progressiveRenderingInterval = interval <= 0 ? progressiveRenderingInterval : interval;
        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setQuickScaleEnabled(boolean enabled) {
        this.quickScaleEnabled = enabled;
    }


    public void setRelativeZoomLimits(PageViewMode refViewMode, double minZoom, double maxZoom) {
        // Only the three fit modes give a reference zoom. Anything else is logged and ignored, and
        // the previous limits stay in force.
        if (refViewMode != PageViewMode.FIT_PAGE && refViewMode != PageViewMode.FIT_WIDTH && refViewMode != PageViewMode.FIT_HEIGHT) {
            Log.e("PDFNet",
                    "ref_view_mode must be one of PageViewMode.FIT_PAGE, PageViewMode.FIT_WIDTH, or PageViewMode.FIT_HEIGHT");
            return;
        }
        this.zoomLimitRefViewMode = refViewMode;
        zoomLimitMode = ZoomLimitMode.RELATIVE;
        // Forces minZoom2 <= 1.0 <= maxZoom2. For example, maxZoom 0.5 becomes 1.0 and minZoom 2.0
        // becomes 1.0.
        double max = maxZoom < 1.0 ? 1.0 : maxZoom;
        minZoom2 = minZoom > 1.0 ? 1.0 : minZoom;
        maxZoom2 = max;
        // The reference zooms are derived right away so the limits apply without waiting for a
        // layout pass.
        refZoom = getRefZoomForMode();
        maxLimitRefZoom = refZoomForMaxLimit(refZoom);
        maintainRefZoom = getMaintainRefZoom();
        maintainMaxLimitRefZoom = refZoomForMaxLimit(maintainRefZoom);
    }


    /**
     * @param sizeMb cache size in megabytes
     */
    public void setRenderedContentCacheSize(long sizeMb) {
        // Converts megabytes to bytes with a 20-bit shift, e.g. 256 becomes 268435456. Very large
        // values overflow the long.
        SetMemInfo(nativeHandle, 0.0, (sizeMb << 20));
    }


    public void setRenderingListener(RenderingListener listener) {
        this.renderingListener = listener;
    }


    /**
     * Sets <code>ColorPt</code> object's color for required acro forms fields.
     *
     * @param requiredFieldsBorderColor the color of the fields as an 'RGB' <code>ColorPt</code> object
     */
    public void setRequiredFieldBorderColor(ColorPt requiredFieldsBorderColor) {
        SetRequiredFieldBorderColor(nativeHandle, requiredFieldsBorderColor.__GetHandle());
        update(true);
    }


    public void setRightToLeftLanguage(boolean rightToLeft) {
        // Layout and redraw happen only when the direction actually changes.
        if (rightToLeft != this.rightToLeftLanguage) {
            this.rightToLeftLanguage = rightToLeft;
            SetRightToLeftLanguage(nativeHandle, rightToLeft);
            updatePageLayout();
            update(true);
        }
    }


    public void setSignatureHighlightColor(ColorPt highlightColor) {
        SetSignatureHighlightColor(nativeHandle, highlightColor.__GetHandle());
        update(true);
    }


    /**
     * @param snappingMode the snapping mode
     */
    public void setSnappingMode(int snappingMode) {
        SetSnappingMode(nativeHandle, snappingMode);
    }


    @TargetApi(Build.VERSION_CODES.M)
    public void setStylusScaleEnabled(boolean enabled) {
        this.stylusScaleEnabled = enabled;
    }


    @Deprecated
    public void setTextSearchListener(TextSearchListener listener) {
        this.textSearchListener = listener;
    }


    public void setTextSelectionMode(TextSelectionMode mode) {
        SetTextSelectionMode(nativeHandle, mode.getValue());
    }


    public void setThinLineAdjustment(boolean pixelGrid, boolean strokeAdjust) {
        SetThinLineAdjustment(nativeHandle, pixelGrid, strokeAdjust);
        update(true);
    }


    public void setToolManager(ToolManager toolManager) {
        this.toolManager = toolManager;
    }


    public void setUniversalDocumentProgressIndicatorListener(UniversalDocumentProgressIndicatorListener listener) {
        this.mProgressListener = listener;
    }


    public void setUrlExtraction(boolean enabled) {
        SetUrlExtraction(nativeHandle, enabled);
    }


    /**
     * Sets the doc scroll position in y coordinates.
     *
     * @param y scroll position in y
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setVScrollPos(int y) {
        this.setScrollY(y);
    }


    /**
     * @param alignment type of alignment
     * Sets the vertical alignment attribute.
     */
    public void setVerticalAlign(int alignment) {
        SetVerticalAlign(nativeHandle, alignment);
    }


    /**
     * Sets document zoom as a zoom factor.
     *
     * @param zoom the amount of zoom, 1.0 being 100%
     * @return <b>true</b> if zoom was set
     */
    public boolean setZoom(double zoom) {
        // The requested zoom is clamped to the limits before the native call. The Java scroll
        // position is then resynced with resetLayout and scrollTo.
        double settingZoom = clampZoom(zoom);
        boolean bRet = SetZoom(nativeHandle, settingZoom, false);
        resetLayout();
        scrollTo(getHScrollPosition(), getVScrollPosition());

        return bRet;
    }


    /**
     * Sets document zoom as a zoom factor.
     *
     * @param zoom the amount of zoom, 1.0 being 100%
     * @param animationEnabled specifies if the animation should be enabled or not.
     * @return <b>true</b> if zoom was set
     */
    public boolean setZoom(double zoom, boolean animationEnabled) {
        if (!animationEnabled) {
            return setZoom(zoom);
        } else {
            // The animated variant zooms around the view's center.
            return setZoomAt(viewWidth / 2.0F, viewHeight / 2.0F, zoom);
        }
    }


    /**
     * Sets document zoom as a zoom factor around a specific point.
     *
     * @param x horizontal coordinate in screen space.
     * @param y vertical coordinate in screen space.
     * @param zoom the amount of zoom, 1.0 being 100%
     * @return <b>true</b> if zoom was set
     */
    public boolean setZoom(int x, int y, double zoom) {
        double settingZoom = clampZoom(zoom);
        boolean bRet = SetZoom(nativeHandle, x, y, settingZoom, false);
        resetLayout();
        scrollTo(getHScrollPosition(), getVScrollPosition());
        return bRet;
    }


    /**
     * Sets document zoom as a zoom factor around a specific point.
     *
     * @param x horizontal coordinate in screen space.
     * @param y vertical coordinate in screen space.
     * @param zoom the amount of zoom, 1.0 being 100%
     * @param animationEnabled if true, the animation will be triggered.
     * @return <b>true</b> if zoom was set
     */
    public boolean setZoom(int x, int y, double zoom, boolean animationEnabled) {
        if (!animationEnabled) {
            return setZoom(x, y, zoom);
        } else {
            // The animated path goes through setZoomAt. The non-animated path clamps and applies
            // the zoom immediately.
            return setZoomAt(x, y, zoom);
        }
    }

    private boolean zoomEnabled = true;

    private boolean zoomingInAddingAnnotationEnabled = true;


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
        updateTileRects(verticalScrollOffset);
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

        updateTileRects(verticalScrollOffset);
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
                this.refZoom = this.getRefZoomForMode();
                this.clampedRefZoom = this.clampZoom(this.refZoom);
                this.preferredRefZoom = this.getCurrentZoom();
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


    // Tracks a page sliding gesture in single page modes: dragging, edge pulls and snapping on fling.
    public final class PageLayout {
        private boolean hasMoved = false;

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
        private float edgePadding = PDFViewCtrl.this.dpToPixels(10.0F);

        private final float flingThreshold;

        private boolean isZoomed;

        private boolean needsVerticalAlign;

        private boolean needsHorizontalAlign;

        private boolean edgeReached = false;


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
            if (PDFViewCtrl.isVerticalModeFor(viewCtrl, pagePresentationMode)) {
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
                if (PDFViewCtrl.isVerticalModeFor(viewCtrl, pagePresentationMode)) {
                    scrollCanvasId = PDFViewCtrl.getScrollingCanvasIdY(viewCtrl);
                } else {
                    scrollCanvasId = PDFViewCtrl.getScrollingCanvasIdX(viewCtrl);
                }
            } else {
                scrollCanvasId = viewCtrl.getCurCanvasId();
            }
            if (!wasLocked) {
                if (PDFViewCtrl.isVerticalModeFor(viewCtrl, pagePresentationMode)) {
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
                    if (PDFViewCtrl.isVerticalModeFor(ctrl, ctrl.getPagePresentationMode())) {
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
                    boolean vertical = PDFViewCtrl.isVerticalModeFor(ctrl1, ctrl1.getPagePresentationMode());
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
                    if (PDFViewCtrl.isVerticalModeFor(ctrl, ctrl.getPagePresentationMode())) {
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
                    if (!PDFViewCtrl.isVerticalModeFor(ctrl, ctrl.getPagePresentationMode()) && Math.abs(totalX) > Math.abs(totalY)) {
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
                        if (PDFViewCtrl.isVerticalModeFor(ctrl1, ctrl1.getPagePresentationMode()) && Math.abs(totalY) > Math.abs(totalX)) {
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
                    if (PDFViewCtrl.isVerticalModeFor(ctrl, ctrl.getPagePresentationMode())) {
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


        private boolean snapEnabled;

        private int pageSpacingStart;

        private int pageSpacingEnd;

        private int currentPage;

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

        private boolean fitWidth = false;

        private boolean inverted = false;

        /**
         * Values given in dp are turned into pixels once at construction using the display
         * density.
         */
        private float flingFriction = PDFViewCtrl.this.dpToPixels(10.0F);

        private final float spacing;

        private final int animDuration;

        private final float threshold;

        private boolean needsEdgeAlignX;

        private boolean cancelled;

        private boolean initialized;

        private boolean isAligned;


        public PageLayout(int durationMs, int spacingDp) {
            spacing = PDFViewCtrl.this.dpToPixels((float) spacingDp);
            animDuration = durationMs;
            threshold = PDFViewCtrl.this.dpToPixels(30.0F);
            // A fling faster than this (pixels a second) turns the page.
            flingThreshold = PDFViewCtrl.this.dpToPixels(500.0F);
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

        // ---- Members the view reads and no piece declares --------------------------------------

        private float downX;
        private float downY;
        private boolean scrollingForwardX;
        private boolean scrollingForwardY;
        private int lastX;
        private int lastY;
        private float velocityX;

        public static boolean isScrolling(PageLayout layout) { return layout.hasMoved; }
        public static boolean hasStartedScroll(PageLayout layout) { return layout.hasMoved; }
        public static boolean isFlinging(PageLayout layout) { return layout.isSnapping; }
        public static boolean getIsFlinging(PageLayout layout) { return layout.isSnapping; }
        public static boolean isFlingActive(PageLayout layout) { return layout.isSnapping; }
        public static void clearFlinging(PageLayout layout, boolean flinging) { layout.isSnapping = flinging; }
        public static boolean isAnimating(PageLayout layout) { return layout.isAnimating; }
        public static void clearAnimating(PageLayout layout, boolean animating) { layout.isAnimating = animating; }
        public static boolean isPageSliding(PageLayout layout) { return layout.scrollEnabled; }
        public static void setPageSliding(PageLayout layout, boolean sliding) { layout.scrollEnabled = sliding; }
        public static boolean isActive(PageLayout layout) { return layout.scrollEnabled; }
        public static boolean isDirectionLocked(PageLayout layout) { return layout.directionLocked; }
        public static boolean isLayoutDirty(PageLayout layout) { return layout.changed; }
        public static boolean getIsLayoutDirty(PageLayout layout) { return layout.changed; }
        public static boolean isCoverShown(PageLayout layout) { return layout.fitPending; }
        public static boolean getIsCoverShown(PageLayout layout) { return layout.fitPending; }
        public static boolean isPageFlagged(PageLayout layout) { return layout.pageChangeSent; }
        public static boolean isPageSettled(PageLayout layout) { return !layout.hasMoved && !layout.isSnapping; }
        public static boolean isScrollTracking(PageLayout layout) { return layout.canvasLocked; }
        public static void setTouchLocked(PageLayout layout, boolean locked) { layout.canvasLocked = locked; }
        public static boolean isAtEdge(PageLayout layout) { return layout.edgeReached; }
        public void setActive(boolean active) { edgeReached = active; }
        public static boolean isScaleBlocked(PageLayout layout) { return layout.isZoomed; }
        public static boolean isSlidingHorizontal(PageLayout layout) { return layout.needsHorizontalAlign; }
        public static boolean isSlidingVertical(PageLayout layout) { return layout.needsVerticalAlign; }
        public static boolean isSlidingZoomed(PageLayout layout) { return layout.isZoomed; }
        public static int getLastPage(PageLayout layout) { return layout.alignedPageCount; }
        public static int getFirstPage(PageLayout layout) { return layout.initialCanvasId; }
        public static int getOffsetX(PageLayout layout) { return layout.startScrollX; }
        public static int getOffsetY(PageLayout layout) { return layout.scrollCanvasId; }
        public static int getCachedLayoutId(PageLayout layout) { return layout.startScrollY; }
        public static int getFirstVisiblePage(PageLayout layout) { return layout.firstVisiblePage; }
        public static int getAnchorCanvasId(PageLayout layout) { return layout.anchorCanvasId; }
        public static int getAnchorPage(PageLayout layout) { return layout.anchorPage; }
        public static int getTargetScrollX(PageLayout layout) { return layout.endX; }
        public static int getTargetScrollY(PageLayout layout) { return layout.endY; }
        public static int getDeltaX(PageLayout layout) { return layout.scrolledDistance; }
        public static float getThreshold(PageLayout layout) { return layout.threshold; }
        public static float getZoomFactor(PageLayout layout) { return layout.spacing; }
        public static float getVelocityX(PageLayout layout) { return layout.velocityX; }
        public static int getPageChangeTarget(PageLayout layout) { return layout.trackedPage; }
        public static int getPageNumber(PageLayout layout) { return layout.currentPage; }
        public static int getPendingPage(PageLayout layout) { return layout.pendingPage; }
        public static void resetPendingPage(PageLayout layout, int page) { layout.pendingPage = page; }
        public static void resetScroller(PageLayout layout) { resetScrollState(layout.viewCtrl); }
        public static int getScrollPageTarget(PageLayout layout) { return layout.scrollPage; }
        public static void setScrollPage(PageLayout layout, int page) { layout.scrollPage = page; }
        public static int getPageExtent(PageLayout layout, int page) { return layout.getPrevPage(page); }
        public static int getPageBottomFor(PageLayout layout, int page) { return layout.getNextPageFor(page); }
        public static int getStartX(PageLayout layout) { return layout.startScrollX; }
        public static int getStartY(PageLayout layout) { return layout.startScrollY; }
        public static void setStartX(PageLayout layout, int x) { layout.startScrollX = x; }
        public static void setStartY(PageLayout layout, int y) { layout.startScrollY = y; }
        public static void setLastX(PageLayout layout, int x) { layout.lastX = x; }
        public static void setLastY(PageLayout layout, int y) { layout.lastY = y; }
        public static int getDrawnPage(PageLayout layout, int page) { return layout.getNextPageFor(page); }
        public static boolean hasPagesAround(PageLayout layout, int start, int page) { return layout.hasNextPageFor(start, page); }
        public static boolean hasPrevPageAt(PageLayout layout, int start, int page) { return layout.hasPrevPageFor(start, page); }
        public static int getNextPageFor(PageLayout layout, int page) { return layout.getNextPageFor(page); }
        public static void scrollToPageAt(PageLayout layout, int page, int duration) { layout.scrollToPage(page, duration); }

        /** The canvas after [page]; in facing modes a canvas holds two pages. */
        private int getNextPageFor(int page) {
            return Math.min(page + 1, Math.max(1, alignedPageCount));
        }

        private int getPrevPage(int page) {
            return Math.max(page - 1, 1);
        }

        private int getPrevPageFor(int page) {
            return getPrevPage(page);
        }

        private boolean hasNextPageFor(int start, int page) {
            return page < alignedPageCount;
        }

        private boolean hasPrevPageFor(int start, int page) {
            return page > 1;
        }

        private boolean hasNextPage() {
            return viewCtrl.getCurrentPage() < viewCtrl.getPageCount();
        }

        private boolean hasPrevPage() {
            return viewCtrl.getCurrentPage() > 1;
        }

        private int getNextPageIndex() {
            return Math.min(viewCtrl.getCurrentPage() + 1, viewCtrl.getPageCount());
        }

        private int getPrevPageIndex() {
            return Math.max(viewCtrl.getCurrentPage() - 1, 1);
        }

        /** Reads the page rects of [canvasId] so they are at hand as it slides in. */
        private void cachePageData(int canvasId) {
            PDFViewCtrl.getRectsForCanvas(viewCtrl, canvasId);
        }

        private void scrollToPage(int page, int duration) {
            viewCtrl.scrollToPage(page);
        }
    }


    /**
     * Class-wide flag; being static, one value is shared by every PDFViewCtrl instance in the
     * process.
     */
    private static boolean sStateFlag;

    private boolean mIsDocLocked;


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


    private boolean cancelScroll;

    private int layoutWidth;

    private int layoutHeight;

    private boolean isRenderingPaused;

    private boolean isDocLoaded;



    private Matrix inverseDrawMatrix;

    private android.graphics.Rect dirtyRect;

    private RectF dirtyRectF;



    public enum ConversionState
    {
        FINISHED(0),
        PROGRESS(1),
        FAILED(2);
        private final int value;
        ConversionState(int value)
        {
            this.value = value;
        }
        public final int getValue()
        {
            return value;
        }
    }


    public final class GestureHelper extends AlertDialog {

        private int attemptCount = 0;
        private PDFDoc document = null;
        private EditText passwordField;

        private PDFViewCtrl outerCtrl() {
            return PDFViewCtrl.this;
        }

        public GestureHelper(final Context context) {
            super(context);
            // Password prompt for encrypted documents.
            final GestureHelper self = this;
            this.setTitle("Password");

            passwordField = new EditText(context);
            passwordField.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            passwordField.setSingleLine();
            passwordField.setTransformationMethod(new PasswordTransformationMethod());
            passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The event may be null for IME actions, so the key code is only read when an
                    // event is present.
                    if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        tryPassword(self);
                        return true;
                    }
                    return false;
                }
            });
            this.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Handle OK here so that a wrong password keeps the dialog open
                    getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tryPassword(self);
                        }
                    });
                }
            });
            this.setView(passwordField, 8, 8, 8, 8);

            this.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // No-op; the click is handled in the show listener.
                }
            });
            this.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // No-op
                        }
                    });
        }

        public static void tryPassword(GestureHelper helper) {
            // The count is raised before anything else, so an exception or a missing document
            // still uses up an attempt.
            helper.attemptCount++;

            String password = helper.passwordField.getText().toString();
            Context context = helper.getContext();

            try {
                if (helper.document == null) {
                    // No document to unlock.
                    helper.dismiss();
                    return;
                }
                // On success the dialog closes before the document is handed back to the view.
                if (helper.document.initStdSecurityHandler(password)) {
                    helper.dismiss();
                    // Reopen the document now that it is unlocked
                    PDFViewCtrl.setDocument(helper.outerCtrl(), helper.document, false);
                } else {
                    // Clear the text field so we don't need to manually erase.
                    helper.passwordField.setText("");
                    // The dialog gives up only when the count reaches exactly 3; setDocument
                    // resets it to 0 for each new document.
                    if (helper.attemptCount == 3) {
                        helper.dismiss();
                        Toast toast = Toast.makeText(context,
                                "Opening document failed - incorrect password.",
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            } catch (Exception ex) {
                helper.dismiss();
                Toast toast = Toast.makeText(context, "Opening document failed - unknown reason.",
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

        // Sets the document to unlock and resets the attempt count.
        public final void setDocument(PDFDoc doc) {
            this.document = doc;
            this.attemptCount = 0;
        }

        @Override
        public final void show() {
            // The field is cleared on every show, so a previously typed password is never shown
            // again.
            passwordField.setText("");
            super.show();
        }
    }


    public static final class BitmapHandler extends Handler {

        // Reports text search progress to the listeners
        private final WeakReference<PDFViewCtrl> viewRef;

        public BitmapHandler(PDFViewCtrl ctrl) {
            viewRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = viewRef.get();
            if (ctrl != null) {
                if (PDFViewCtrl.getTextSearchListener(ctrl) != null) {
                    // The fraction is scaled and truncated; for example, 0.456 becomes 45.
                    int percent = (int) (PDFViewCtrl.getFindTextProgress(ctrl) * 100);
                    // Skip negative progress values
                    if (percent >= 0) {
                        PDFViewCtrl.getTextSearchListener(ctrl).onTextSearchProgress(percent);
                    }
                }

                if (PDFViewCtrl.getTextSearchListeners(ctrl) != null) {
                    // The progress value is read again for each listener, so listeners may receive
                    // different values if progress changes in between.
                    for (TextSearchListener listener : (ArrayList<TextSearchListener>) PDFViewCtrl.getTextSearchListeners(ctrl)) {
                        int percent = (int) (PDFViewCtrl.getFindTextProgress(ctrl) * 100);
                        // Skip negative progress values
                        if (percent >= 0) {
                            listener.onTextSearchProgress(percent);
                        }
                    }
                }
            }
        }
    }


    public static final class DownloadEventHandler extends Handler {

        // Receives events from the downloader and notifies about them

        private final WeakReference<PDFViewCtrl> viewRef;

        public DownloadEventHandler(PDFViewCtrl ctrl) {
            viewRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = viewRef.get();
            if (ctrl != null) {
                if (msg.obj instanceof Vector) {
                    Vector<Object> vector = (Vector<Object>) msg.obj;
                    // Payload layout is fixed by position: 0 event type ordinal, 1 cache id, 2
                    // page number, 3 page index, 4 message, 5 sequence number. An ordinal with no
                    // matching DownloadState yields null here, and null then matches none of the
                    // branches below.
                    DownloadState eventType = DownloadState.valueOf((Integer) vector.elementAt(0));
                    Long cacheID = (Long) vector.elementAt(1);
                    Integer pageNumber = (Integer) vector.elementAt(2);
                    Integer pageIdx = (Integer) vector.elementAt(3);
                    String message = (String) vector.elementAt(4);

                    // Ignore events that belong to an earlier sequence
                    int seqNum = (Integer) vector.elementAt(5);
                    // Events whose sequence number differs from the current one are dropped before
                    // any state is touched, so events from an earlier load cannot affect the
                    // current document.
                    if (seqNum != PDFViewCtrl.getCanvasId(ctrl)) {
                        Log.i("UNIVERSAL", "Got Event for conversion but sequence number doesn't match");
                        return;
                    }

                    // FAILED events are let through even when the cache id is not recognised, so a
                    // failure is still reported when nothing was cached for it.
                    if (eventType == DownloadState.FAILED || PDFViewCtrl.isPageCached(ctrl, cacheID)) {

                        if (eventType == DownloadState.PAGE) {

                            PDFViewCtrl.getPageRenderer(ctrl).enqueueOp(cacheID, pageNumber, pageIdx, message);

                            // Pending page operations are only flushed while the layout is not
                            // scrolling; otherwise they stay queued for a later flush.
                            if (!PageLayout.isScrolling(PDFViewCtrl.getCanvasState(ctrl)) && !PDFViewCtrl.isDocReady(ctrl)) {
                                PDFViewCtrl.getPageRenderer(ctrl).processPendingOps();
                            }

                            // With no conversion active, the counter is advanced and clamped so it
                            // never exceeds the value reported as its limit. For example, a
                            // counter of 11 against a value of 10 is set back to 10.
                            if (PDFViewCtrl.getPageRenderer(ctrl).conversion == null) {
                                PDFViewCtrl.nextCanvasIdCounter(ctrl);
                                if (PDFViewCtrl.getCanvasIdCounter(ctrl) > PDFViewCtrl.getMaxCanvasId(ctrl)) {
                                    PDFViewCtrl.setCanvasIdCounter(ctrl, PDFViewCtrl.getMaxCanvasId(ctrl));
                                }
                            }

                        } else if (eventType == DownloadState.THUMB) {
                            PDFViewCtrl.updateThumbDownloader(ctrl, cacheID, pageNumber, pageIdx);
                        } else if (eventType == DownloadState.OUTLINE) {
                            PDFViewCtrl.updateOutlineDownloader(ctrl, cacheID);
                        } else if (eventType == DownloadState.FINISHED) {
                            // The finished update is recorded first and only completed immediately
                            // when not scrolling, mirroring the PAGE case.
                            DocumentConversionTracker.setPendingUpdate(PDFViewCtrl.getPageRenderer(ctrl), cacheID);

                            if (!PageLayout.isScrolling(PDFViewCtrl.getCanvasState(ctrl)) && !PDFViewCtrl.isDocReady(ctrl)) {
                                DocumentConversionTracker.finishPendingUpdate(PDFViewCtrl.getPageRenderer(ctrl));
                            }

                        } else if (eventType == DownloadState.FAILED) {
                            // Conversion listeners hear of a failure only while a conversion
                            // exists; the total page count is reported as 0.
                            if (PDFViewCtrl.getPageRenderer(ctrl).conversion != null) {
                                PDFViewCtrl.getPageRenderer(ctrl).hideProgressIndicator();
                                if (PDFViewCtrl.getConversionListeners(ctrl) != null) {
                                    for (UniversalDocumentConversionListener listener : (CopyOnWriteArrayList<UniversalDocumentConversionListener>) PDFViewCtrl.getConversionListeners(ctrl)) {
                                        listener.onConversionEvent(ConversionState.FAILED, 0);
                                    }
                                }
                            }

                        } else if (eventType == DownloadState.OPENED) {
                            PDFViewCtrl.openDownloader(ctrl, cacheID);

                            // A failure to open the handle is only printed, so the remaining steps
                            // for this event still run.
                            try {
                                PDFViewCtrl.openDocumentHandle(ctrl, cacheID);
                            } catch (PDFNetException e) {
                                e.printStackTrace();
                            }
                        }

                        // Both terminal states, FINISHED and FAILED, clear the same flag.
                        if (eventType == DownloadState.FINISHED || eventType == DownloadState.FAILED) {
                            PDFViewCtrl.setDownloadFinished(ctrl, false);
                        }

                        // Download listeners are only notified when no conversion is in use
                        if (PDFViewCtrl.getPageRenderer(ctrl).conversion == null) {
                            if (eventType == DownloadState.PAGE
                                    || eventType == DownloadState.FINISHED
                                    || eventType == DownloadState.NAMED_DESTS
                                    || eventType == DownloadState.THUMB
                                    || eventType == DownloadState.OUTLINE
                                    || eventType == DownloadState.FAILED) {

                                if (PDFViewCtrl.getDocumentDownloadListeners(ctrl) != null) {
                                    for (DocumentDownloadListener listener : (CopyOnWriteArrayList<DocumentDownloadListener>) PDFViewCtrl.getDocumentDownloadListeners(ctrl)) {
                                        listener.onDownloadEvent(eventType, pageNumber, PDFViewCtrl.getCanvasIdCounter(ctrl), PDFViewCtrl.getMaxCanvasId(ctrl), message);
                                    }
                                }

                                if (PDFViewCtrl.getToolManager2(ctrl) != null) {
                                    PDFViewCtrl.getToolManager2(ctrl).onDocumentDownloadEvent(eventType, pageNumber, PDFViewCtrl.getCanvasIdCounter(ctrl), PDFViewCtrl.getMaxCanvasId(ctrl), message);
                                }

                            }

                            // At most one delayed update message is queued: a new one is posted
                            // 200 ms out only when none is already pending.
                            if (!PDFViewCtrl.getUpdateHandler(ctrl).hasMessages(0)) {
                                PDFViewCtrl.getUpdateHandler(ctrl).sendEmptyMessageDelayed(0, 200L);
                            }
                        }
                    }
                }
            }
        }
    }


    public static final class GestureHandler extends Handler {

        // Handles the end of a text search
        private final WeakReference<PDFViewCtrl> viewRef;

        public GestureHandler(PDFViewCtrl ctrl) {
            viewRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            boolean result, zoomHandler;
            PDFViewCtrl ctrl = viewRef.get();
            if (ctrl != null) {

                if (msg.obj instanceof Vector) {
                    Vector<Object> vector = (Vector<Object>) msg.obj;
                    boolean arg = (Boolean) vector.elementAt(0);
                    Selection se = (Selection) vector.elementAt(1);

                    // The pending count is decremented under the view's lock, which here is the
                    // same object as ctrl.
                    synchronized (viewRef.get()) {
                        PDFViewCtrl.decrementPendingCount(ctrl);
                    }

                    // Interrupt the worker thread and drop pending progress messages
                    if (PDFViewCtrl.getRenderThread(ctrl) != null) {
                        PDFViewCtrl.getRenderThread(ctrl).interrupt();
                    }
                    PDFViewCtrl.getRedrawHandler(ctrl).removeMessages(0);

                    if (arg) {

                        ctrl.selectWithSelection(se);

                        // Non-continuous presentation modes need a refresh before scrolling to the
                        // match position.
                        if (!ctrl.isContinuousPagePresentationMode(ctrl.getPagePresentationMode())) {
                            PDFViewCtrl.refreshInternal(ctrl);
                        }
                        ctrl.scrollTo(PDFViewCtrl.getScrollXPosition(ctrl), PDFViewCtrl.getScrollYPosition(ctrl));
                        ctrl.invalidate();

                        if (PDFViewCtrl.getTextSearchListener(ctrl) != null) {
                            PDFViewCtrl.getTextSearchListener(ctrl)
                                    .onTextSearchEnd(TextSearchResult.FOUND);
                        }

                        if (PDFViewCtrl.getTextSearchListeners(ctrl) != null) {
                            for (TextSearchListener listener : (ArrayList<TextSearchListener>) PDFViewCtrl.getTextSearchListeners(ctrl)) {
                                listener.onTextSearchEnd(TextSearchResult.FOUND);
                            }
                        }

                    } else {
                        // No match: report canceled, invalid input or not found
                        synchronized (this) {
                            if (PDFViewCtrl.isTextSearchActive(ctrl)) {
                                PDFViewCtrl.setZoomPending(ctrl, false);
                                zoomHandler = true;
                            } else {
                                zoomHandler = false;
                            }

                            if (PDFViewCtrl.isThumbActive(ctrl)) {
                                PDFViewCtrl.setPanPending(ctrl, false);
                                result = true;
                            } else {
                                result = false;
                            }
                        }

                        // The single listener and the listener list are given the same result.
                        if (PDFViewCtrl.getTextSearchListener(ctrl) != null) {
                            if (zoomHandler) {
                                PDFViewCtrl.getTextSearchListener(ctrl).onTextSearchEnd(
                                        TextSearchResult.CANCELED);
                            } else if (result) {
                                PDFViewCtrl.getTextSearchListener(ctrl).onTextSearchEnd(
                                        TextSearchResult.INVALID_INPUT);
                            } else {
                                PDFViewCtrl.getTextSearchListener(ctrl).onTextSearchEnd(
                                        TextSearchResult.NOT_FOUND);
                            }

                        }

                        if (PDFViewCtrl.getTextSearchListeners(ctrl) != null) {
                            for (TextSearchListener listener : (ArrayList<TextSearchListener>) PDFViewCtrl.getTextSearchListeners(ctrl)) {
                                if (zoomHandler) {
                                    listener.onTextSearchEnd(TextSearchResult.CANCELED);
                                } else if (result) {
                                    listener.onTextSearchEnd(
                                            TextSearchResult.INVALID_INPUT);
                                } else {
                                    listener.onTextSearchEnd(TextSearchResult.NOT_FOUND);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

	private final Lock cacheLock = new ReentrantLock();


	private Set<Long> trackedIds = new HashSet<>();

	private boolean animatingScroll;

	private boolean isScaleLocked;

	private boolean pageErrorDetected;

	private boolean layoutRequested;


	public static final class BitmapCache extends Handler
	{
		private final WeakReference<PDFViewCtrl> ctrlRef;
		public BitmapCache(final PDFViewCtrl ctrl) {
			ctrlRef = new WeakReference<>(ctrl);
		}
		@Override
		public final void handleMessage(Message obj) {
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl == null) {
				return;
			}
			CopyOnWriteArrayList<PageChangeListener> list = PDFViewCtrl.getPageChangeListeners(ctrl);
			if (list != null) {
				PDFViewCtrl.setLastVisiblePage(ctrl, ctrl.getCurrentPage());
				// Listeners are told nothing when the visible page has not moved since the last
				// report, unless a BEGIN or END notice is still owed.
				if (PDFViewCtrl.getLastReportedPage(ctrl) == PDFViewCtrl.getLastVisiblePage(ctrl) && PDFViewCtrl.getPageChangeState(ctrl) != 
					PageChangeState.BEGIN && PDFViewCtrl.getPageChangeState(ctrl) != 
					PageChangeState.END) {
					return;
				}
				// A page move while SILENT restarts the cycle at END, so listeners get a single
				// END report for the new page instead of a BEGIN/ONGOING sequence.
				if (PDFViewCtrl.getLastReportedPage(ctrl) != PDFViewCtrl.getLastVisiblePage(ctrl) && PDFViewCtrl.getPageChangeState(ctrl) == 
					PageChangeState.SILENT) {
					PDFViewCtrl.setPageChangeState(ctrl, PageChangeState.END);
				}
				// The previous page is read before it is overwritten, because ONGOING reports pass
				// both the old and the new page.
				int last_reported_page = PDFViewCtrl.getLastReportedPage(ctrl);
				PDFViewCtrl.setLastReportedPage(ctrl, PDFViewCtrl.getLastVisiblePage(ctrl));
				PageChangeState state = PDFViewCtrl.getPageChangeState(ctrl);
				if (state == PageChangeState.BEGIN) {
					Iterator i_begin = list.iterator();
					while (i_begin.hasNext()) {
						((PageChangeListener)i_begin.next()).onPageChange(last_reported_page, last_reported_page, PageChangeState.BEGIN);
					}
					// After BEGIN has been sent, later messages report as ONGOING until the state
					// is moved to END.
					PDFViewCtrl.setPageChangeState(ctrl, PageChangeState.ONGOING);
				} else if (state == PageChangeState.ONGOING) {
					Iterator i_ongoing = list.iterator();
					while (i_ongoing.hasNext()) {
						((PageChangeListener)i_ongoing.next()).onPageChange(last_reported_page, PDFViewCtrl.getLastVisiblePage(ctrl), PageChangeState.ONGOING);
					}
				} else if (state == PageChangeState.END) {
					// The state is set back to SILENT before the listeners run, so an END already
					// delivered is not sent again on the next message.
					PDFViewCtrl.setPageChangeState(ctrl, PageChangeState.SILENT);
					Iterator i_end = list.iterator();
					while (i_end.hasNext()) {
						((PageChangeListener)i_end.next()).onPageChange(PDFViewCtrl.getLastVisiblePage(ctrl), PDFViewCtrl.getLastVisiblePage(ctrl), PageChangeState.END);
					}
				}
			}
		}
	}


	public interface PageChangeListener {
		public void onPageChange(int page_over, int page_current, PageChangeState change_state);
	}


    // region Native Rendering
    public class RenderCallback {

        @SuppressLint("DefaultLocale")
        private void DeluxeCreateTileProc(PDFViewCtrl ctrl, int[] pixels, int width, int height, int key,
                                          int pageNum, long key2, long key3, int tileIndex, int row, int column,
                                          int zoomLevel, int bcontinue, int render_rotation, int sequence) {
            // While this check holds, every incoming tile is dropped before any bitmap is
            // allocated.
            if (isAnimating(PDFViewCtrl.this)) {
                if (debugLogging) {
                    logWrapper(4, String.format("Ignore Tile %d due to out of memory", tileIndex), getCallerLineNumber(false));
                } else {
                    Log.e("PDFNet", String.format("Ignore Tile %d due to out of memory", tileIndex));
                }
                return;
            }

            // In this mode, ordinary tiles for pages in the range from getScrollX2 to the current
            // page index, inclusive, are dropped. Thumbnails, which use render_rotation 3, are not
            // affected.
            if (needsFacingLayoutFor(PDFViewCtrl.this) && render_rotation != 3)
                if (pageNum >= getScrollX2(PDFViewCtrl.this) && pageNum <= getCurrentPageIndex(PDFViewCtrl.this)) return;

            // An empty buffer means the pixels could not be allocated. Scheduling an update lets
            // memory be purged and the tile requested again, rather than failing.
            if (pixels == null || pixels.length == 0) {
                if (debugLogging) {
                    logWrapper(4, "Null buffer, will invoke purge memory", getCallerLineNumber(false));
                } else {
                    Log.e("PDFNet", "not enough memory to allocate the bitmap");
                }
                getUpdateHandler2(PDFViewCtrl.this).scheduleUpdate();
                return;
            }
            else {
                // A pooled bitmap of the same size is reused when one is available. Otherwise a
                // new ARGB_8888 bitmap is created; with width 256 and height 256 that takes
                // 256*256*4 = 262,144 bytes.
                Bitmap bitmap = ImageCache.BitmapStore.getInstance().obtain(width, height);
                if (bitmap == null) {
                    try {
                        bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError e) {
                        if (debugLogging) {
                            logWrapper(4, FormatUtil.appendId(tileIndex, "Can't create bitmap due to out of memory:"), getCallerLineNumber(false));
                        } else {
                            Log.e("PDFNet", "Can't create bitmap due to out of memory:" + tileIndex);
                        }
                        getUpdateHandler2(PDFViewCtrl.this).scheduleUpdate();
                        return;
                    }
                } else {
                    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                }
                Rect crop_box = null, media_box = null;
                // render_rotation 3 marks a thumbnail. Its crop and media boxes are read under the
                // document read lock. If reading fails, the boxes stay as the empty Rects made
                // first, rather than null.
                if (render_rotation == 3) {
                    boolean have_doc_lock = false;
                    try {
                        crop_box = new Rect();
                        media_box = new Rect();

                        docLockRead();
                        have_doc_lock = true;

                        Page page = getDoc().getPage(pageNum);
                        crop_box = page.getCropBox();
                        media_box = page.getBox(getPageBox());
                    } catch (Exception ignored) {
                    } finally {
                        // Unlock only if the lock was actually taken, so an exception thrown by
                        // docLockRead itself never unlocks a lock this thread does not hold.
                        if (have_doc_lock) docUnlockRead();
                    }
                }

                // The page lock is held for the whole tile or thumbnail hand-off and is released
                // in the finally block, even when an OutOfMemoryError occurs.
                getPageLock(PDFViewCtrl.this).lock();
                if (debugDrawEnabled) {
                    Log.i("TILES", String.format("Got tile: page %d - id %d - sequence %d", pageNum, tileIndex, sequence));
                }

                // On the first tile, the last sequence is set to one below this tile's sequence,
                // so this tile counts as the next one in order.
                if (!getTextHelper(PDFViewCtrl.this).initialized) {
                    getTextHelper(PDFViewCtrl.this).initialized = true;
                    getTextHelper(PDFViewCtrl.this).lastSequence = sequence - 1;
                }
                try {
                    if (render_rotation != 3) {
                        final TileRenderer renderer = getTextHelper(PDFViewCtrl.this);
                        // The cache for a zoom level is created lazily, on the first tile that
                        // arrives at that level.
                        if (renderer.getTileCache(zoomLevel) == null) {
                            renderer.createTileCache(zoomLevel);
                        }
                        renderer.enqueueTile(tileIndex, pageNum, key2, key3, row, column, width, height, bitmap,
                                null, sequence, 0, false, -1);
                    } else {
                        getPageRenderer2(PDFViewCtrl.this).storeThumbnail(pageNum, bitmap, crop_box, media_box);
                        if (debugDrawEnabled) {
                            Log.d(getLibraryVersion(), "received thumbnails for page: " + pageNum);
                        }
                    }
                } catch (Exception e) {
                    if (debugDrawEnabled) {
                        e.printStackTrace();
                    }
                } catch (OutOfMemoryError oome) {
                    // Out of memory: let the update handler purge memory
                    if (debugLogging) {
                        logWrapper(4, "Will invoke purge memory when batch of tiles is done", getCallerLineNumber(false));
                    } else {
                        Log.e("PDFNet", "Will invoke purge memory when batch of tiles is done");
                    }
                    getUpdateHandler2(PDFViewCtrl.this).scheduleUpdate();
                } finally {
                    getPageLock(PDFViewCtrl.this).unlock();
                }
                if (render_rotation == 3) {
                    postInvalidate();
                } else {
                    // bcontinue == 0 marks the last tile of a batch. Only then is the page's rect
                    // either queued or returned to the pool, under the render lock.
                    if (bcontinue == 0) {
                        getRenderLock(PDFViewCtrl.this).lock();
                        try {
                            setUpdatePending(PDFViewCtrl.this, true);
                            android.graphics.Rect r = (android.graphics.Rect) getPageRects(PDFViewCtrl.this).get(pageNum);
                            if (r != null) {
                                // If the page bitmap cache is missing or full, the rect is
                                // recycled and removed. When no rects remain, the pending page
                                // list is cleared so it cannot point at removed entries.
                                if (getPageBitmapCache(PDFViewCtrl.this) != null && !getPageBitmapCache(PDFViewCtrl.this).isFull()) {
                                    getPageNumberList(PDFViewCtrl.this).add((pageNum));
                                } else {
                                    RectPool.getInstance().recycle(r);
                                    getPageRects(PDFViewCtrl.this).remove(pageNum);
                                    if (getPageRects(PDFViewCtrl.this).size() == 0) {
                                        getPageNumberList(PDFViewCtrl.this).clear();
                                    }
                                }
                            }
                        } finally {
                            getRenderLock(PDFViewCtrl.this).unlock();
                        }
                        // Only rotation 0 sends update message 1; other non-thumbnail rotations
                        // only invalidate.
                        if (render_rotation == 0) {
                            getUpdateHandler(PDFViewCtrl.this).sendEmptyMessage(1);
                        }
                        postInvalidate();
                    }
                }
            }

            if (debugLogging || debugDrawEnabled) {
                ActivityManager am = null;
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();

                am = (ActivityManager) getContext().getSystemService("activity");
                if (am != null) {
                    am.getMemoryInfo(info);
                    if (debugLogging) {
                        // Byte counts are divided by 0x100000 (1,048,576) to get whole megabytes,
                        // so 3,145,728 bytes is logged as 3MB.
                        StringBuilder sb = new StringBuilder("available memory size: ")
                                .append(info.availMem / 0x100000L).append("MB, native heap allocated size: ");
                        logWrapper(1, sb.append(Debug.getNativeHeapAllocatedSize() / 1048576L).append("MB").toString(),
                                getCallerLineNumber(false));
                    }
                }

                if (debugDrawEnabled) {
                    Log.v("MemorySize", "available memory size: " + info.availMem / 0x100000L + "MB");
                    Log.v("MemorySize", "native heap allocated size: " + Debug.getNativeHeapAllocatedSize() / 1048576L + "MB");
                }
            }
        }


        private void DoActionCompletedCallback(PDFViewCtrl ctrl, long progress) {
            // Each native callback yields before posting, giving other threads a chance to run.
            // The payload is wrapped in a Vector, the shape the receiving handler checks for.
            Thread.yield();
            Action action = new Action(progress, null);
            Message m = new Message();
            m.setTarget(getActionHandler(PDFViewCtrl.this));
            Vector vector = new Vector();
            vector.add(action);
            m.obj = vector;
            m.sendToTarget();
        }


        private void ErrorReportProcCallback(String str) {
            Thread.yield();
            Message m = new Message();
            m.setTarget(getErrorHandler(PDFViewCtrl.this));
            Vector vector = new Vector();
            vector.add(str);
            m.obj = vector;
            m.sendToTarget();
        }


        private void FindTextProcCallback(boolean bcontinue, long sh) {
            Thread.yield();
            Message m = new Message();
            m.setTarget(getPageHelper(PDFViewCtrl.this));
            // The selection is built here, on the callback thread, before posting. The Vector
            // holds the continue flag first and the selection second.
            Selection selection = new Selection(sh, PDFViewCtrl.this);
            Vector vector = new Vector();
            vector.add(bcontinue);
            vector.add(selection);
            m.obj = vector;
            m.sendToTarget();
        }


        private long GetAvailableTileBytes() {
            return getNativeDocHandle(PDFViewCtrl.this);
        }


		private void OnRequestRenderInWorkerThreadCallback() {
		}


        private void PartDownloadedProcCallback(int num, long progress, int page_num,
                                                int data_cnt, String file, PDFViewCtrl ctrl) {
            Thread.yield();
            Message m = new Message();
            m.setTarget(getAnnotHelper(PDFViewCtrl.this));
            Vector vector = new Vector();
            // Vector order is count, progress, page number, data count, file, then canvas id. The
            // receiver depends on this order.
            vector.add(num);
            vector.add(progress);
            vector.add(page_num);
            vector.add(data_cnt);
            vector.add(file);
            vector.add(getCanvasId(PDFViewCtrl.this));
            m.obj = vector;
            m.sendToTarget();
        }


        private void RemoveTileProc(int strLen, long sh, int pageNum, int zoom) {
            removeTileProc(strLen, sh, pageNum, zoom, 0);
        }


        private void RenderBegin(PDFViewCtrl ctrl, boolean show_margin) {
            getTouchHelper(PDFViewCtrl.this).removeMessages(0);
            // A delayed message 0 is armed at the start of rendering and cancelled in RenderEnd,
            // so it fires only if rendering runs longer than the delay.
            getTouchHelper(PDFViewCtrl.this).sendEmptyMessageDelayed(0, getMaxFlingDistance(PDFViewCtrl.this));
            if (show_margin && getRenderingListener(PDFViewCtrl.this) != null) {
                getLayoutHelper(PDFViewCtrl.this).sendEmptyMessage(0);
            }
        }


        private void RenderEnd(boolean show_margin) {
            getTouchHelper(PDFViewCtrl.this).removeMessages(0);
            if (show_margin && getRenderingListener(PDFViewCtrl.this) != null) {
                getLayoutHelper(PDFViewCtrl.this).sendEmptyMessage(1);
            }
        }


        private void ThumbAsyncHandlerProc(int pageNumber, boolean data_ready, int[] data, int width, int height) {
            Thread.yield();
            Message m = new Message();
            m.setTarget(getThumbHandler(PDFViewCtrl.this));
            // When data is not ready, nothing is sent and the prepared message is simply
            // discarded.
            if (data_ready) {
                Vector vector = new Vector();
                vector.add(pageNumber);
                vector.add(data);
                vector.add(width);
                vector.add(height);
                m.obj = vector;
                m.sendToTarget();
            }
        }

		private static final int TILE_TYPE_FINAL_RENDER = 0;

		private static final int TILE_TYPE_PROGRESSIVE_RENDER = 1;

		private static final int TILE_TYPE_OFFSCREEN_RENDER = 2;

		private static final int TILE_TYPE_LOW_RES_PREVIEW = 3;

		private static final int ANNOT_OPERATION_NORMAL_ANNOT_BITMAP = 1;

		private static final int ANNOT_OPERATION_MULT_BLEND_ANNOT_BITMAP = 2;

		private static final int ANNOT_OPERATION_NORMAL_ANNOT_VECTOR = 3;

		private static final int ANNOT_OPERATION_MULT_BLEND_ANNOT_VECTOR = 4;

		private static final int ANNOT_OPERATION_RESIZE_ANNOT_BITMAP = 128;

		private static final int ANNOT_OPERATION_REMOVE_ANNOT_BITMAP = 129;

		private static final int ANNOT_OPERATION_CLEAR_ALL_ANNOT_BITMAPS = 130;

		private static final int ANNOT_OPERATION_ANNOT_RENDERS_COMPLETE = 131;

		private static final int ANNOT_OPERATION_REINDEX_ANNOT_BITMAP = 132;


		@SuppressLint({"DefaultLocale"})
		private void AnnotBitmapProc(PDFViewCtrl ctrl, int operation, int[] bitmap, int width, int height, int optimize_hint, int pageno, int annot_index, long tid, long x, long y, int w, int h, int device_class, int sequence)
		{
			if (PDFViewCtrl.debugDrawEnabled) {
				Log.d("annotlayer", "operation: " + operation);
				Log.d("annotlayer", String.format("w: %d, h: %d, pg: %d", new Object[]{Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(pageno)}));
				Log.d("annotlayer", String.format("annot_index %d, key %d, x: %d, y: %d, xOff: %d, yOff: %d", new Object[]{Integer.valueOf(annot_index), Long.valueOf(tid), Long.valueOf(x), Long.valueOf(y), Integer.valueOf(w), Integer.valueOf(h)}));
			}
			// The numeric literals in this method are the ANNOT_OPERATION constants defined above:
			// 128 resize, 132 reindex, 129 remove one, 130 clear all, 131 renders complete.
			if (operation == 128) {
				// resize an existing annotation bitmap
				if (PDFViewCtrl.getTextHelper(PDFViewCtrl.this).isCurrentSequence(sequence)) {
					PDFViewCtrl.getPageLock(PDFViewCtrl.this).lock();
					try {
						PDFViewCtrl.getTextHelper(PDFViewCtrl.this).resizeAnnotTile(tid, pageno, w, h, (int) x, (int) y, width, height);
					} catch (Exception ex) {
						if (PDFViewCtrl.debugDrawEnabled) {
							ex.printStackTrace();
						}
					} finally {
						PDFViewCtrl.getPageLock(PDFViewCtrl.this).unlock();
					}
				}
			} else if (operation == 132) {
				// reindex an existing annotation bitmap
				if (PDFViewCtrl.getTextHelper(PDFViewCtrl.this).isCurrentSequence(sequence)) {
					PDFViewCtrl.getPageLock(PDFViewCtrl.this).lock();
					try {
						PDFViewCtrl.getTextHelper(PDFViewCtrl.this).reindexAnnotTile(tid, pageno, width);
					} catch (Exception ex) {
						if (PDFViewCtrl.debugDrawEnabled) {
							ex.printStackTrace();
						}
					} finally {
						PDFViewCtrl.getPageLock(PDFViewCtrl.this).unlock();
					}
				}
			} else if (operation == 129) {
				removeTileProc(-1, tid, pageno, sequence, 1);
			} else if (operation == 130) {
				// Passing -1 for both the id and the page clears every annotation tile in the
				// given sequence.
				removeTileProc(-1, -1, -1, sequence, 1);
			} else if (operation == 131) {
				// When a batch of annotation renders is complete, an update is queued and the view
				// is invalidated from the calling thread through postInvalidate.
				PDFViewCtrl.getUpdateHandler(PDFViewCtrl.this).sendEmptyMessage(0);
				PDFViewCtrl.this.postInvalidate();
			} else {
				// Annotation bitmaps that arrive while an animation is running are logged and
				// discarded.
				if (PDFViewCtrl.isAnimating(PDFViewCtrl.this)) {
					if (PDFViewCtrl.debugLogging) {
						PDFViewCtrl.logWrapper(4, String.format("Ignore annotation %d due to out of memory", new Object[]{Integer.valueOf(annot_index)}), PDFViewCtrl.getCallerLineNumber(false));
					} else {
						Log.e("PDFNet", String.format("Ignore annotation %d due to out of memory", new Object[]{Integer.valueOf(annot_index)}));
					}
					return;
				} else if (!PDFViewCtrl.needsFacingLayoutFor(PDFViewCtrl.this) || pageno < PDFViewCtrl.getScrollX2(PDFViewCtrl.this) || pageno > PDFViewCtrl.getCurrentPageIndex(PDFViewCtrl.this)) {
					// An empty or null buffer is treated as an allocation failure. An update is
					// scheduled so that memory is purged and the render is tried again.
					if (bitmap == null || bitmap.length == 0) {
						if (PDFViewCtrl.debugLogging) {
							PDFViewCtrl.logWrapper(4, "Null buffer, will invoke purge memory", PDFViewCtrl.getCallerLineNumber(false));
						} else {
							Log.e("PDFNet", "not enough memory to allocate the bitmap");
						}
						PDFViewCtrl.getUpdateHandler2(PDFViewCtrl.this).scheduleUpdate();
						return;
					}
					Bitmap bitmap_rgba8888 = null;
					CurvePainter cp = null;
					if (operation == 1 || operation == 2) {
						// A pooled bitmap of the same size is reused when one is available; a new
						// one is allocated only as a fallback.
						bitmap_rgba8888 = ImageCache.Holder.getInstance().getBitmap(width, height);
						if (bitmap_rgba8888 == null) {
							try {
								bitmap_rgba8888 = Bitmap.createBitmap(bitmap, width, height, Bitmap.Config.ARGB_8888);
							} catch (OutOfMemoryError e) {
								if (PDFViewCtrl.debugLogging) {
									PDFViewCtrl.logWrapper(4, FormatUtil.concat(annot_index, "Can't create bitmap due to out of memory:"), PDFViewCtrl.getCallerLineNumber(false));
								} else {
									Log.e("PDFNet", "Can't create bitmap due to out of memory:" + annot_index);
								}
								PDFViewCtrl.getUpdateHandler2(PDFViewCtrl.this).scheduleUpdate();
								return;
							}
						} else {
							bitmap_rgba8888.setPixels(bitmap, 0, width, 0, 0, width, height);
						}
						cp = new CurvePainter(bitmap_rgba8888);
						// Here w and h act as the destination offset and width and height as the
						// size. For example, w=10, h=20, width=100, height=50 gives the rectangle
						// (10,20)-(110,70).
						cp.setRect(new android.graphics.Rect((int) (w + 0.5d), (int) (h + 0.5d), (int) (w + width + 0.5d), (int) (h + height + 0.5d)));
					} else if (operation == 3 || operation == 4) {
						cp = new CurvePainter(bitmap);
						cp.setMultBlend(operation == 4);
						// Vector operations place the painter at x,y and use w,h as its size,
						// which is a different argument layout from the bitmap branch above.
						cp.setRect(new android.graphics.Rect((int) x, (int) y, (int) (w + x), (int) (y + h)));
					}
					// The debug log and the tile add both run under the page lock, which the
					// finally block releases even after an OutOfMemoryError.
					PDFViewCtrl.getPageLock(PDFViewCtrl.this).lock();
					if (PDFViewCtrl.debugDrawEnabled) {
						Log.i("annotlayer", String.format("Got tile: page %d - index %d - sequence %d", new Object[]{Integer.valueOf(pageno), Integer.valueOf(annot_index), Integer.valueOf(sequence)}));
					}
					try {
						Log.d("annotlayer", "addTile core w: " + width + " h:" + height);
						// Operations 2 and 4 are the multiply-blend variants, of the bitmap and
						// the vector kind respectively.
						boolean mult_blend = operation == 2 || operation == 4;
						TileRenderer tc = PDFViewCtrl.getTextHelper(PDFViewCtrl.this);
						tc.addAnnotTile(tid, pageno, w, h, (int) x, (int) y, width, height, bitmap_rgba8888, cp, sequence, 1, mult_blend, annot_index);
					} catch (Exception ex2) {
						if (PDFViewCtrl.debugDrawEnabled) {
							ex2.printStackTrace();
						}
					} catch (OutOfMemoryError ex3) {
						if (PDFViewCtrl.debugLogging) {
							PDFViewCtrl.logWrapper(4, "Will invoke purge memory when batch of tiles is done", PDFViewCtrl.getCallerLineNumber(false));
						} else {
							Log.e("PDFNet", "Will invoke purge memory when batch of tiles is done");
						}
						// If adding the tile runs out of memory, that tile is dropped and an
						// update is scheduled so memory is purged afterwards.
						PDFViewCtrl.getUpdateHandler2(PDFViewCtrl.this).scheduleUpdate();
					} finally {
						PDFViewCtrl.getPageLock(PDFViewCtrl.this).unlock();
					}
					// The tool manager is notified after the lock has been released, and also when
					// the add above threw.
					if (PDFViewCtrl.getToolManager2(PDFViewCtrl.this) != null) {
						PDFViewCtrl.getToolManager2(PDFViewCtrl.this).onAnnotPainterUpdated(pageno, tid, CurvePainter.create(cp));
					}
				}
			}
		}


		private void CreateTileProc(PDFViewCtrl ctrl, int[] bitmap, int width, int height, int optimize_hint, int pagenum, int render_page, long render_id, boolean thumb, boolean isFinalTile, int tile_size, boolean thin_line, int total_passes, int priority, int zoom_num, int zoom_den, int page_rotation, int reserved)
		{
		}

        /**
         * Removes thumbnails or tiles under the page lock. The page number and tile pointer select
         * the case: negative page with negative pointer clears all, and a positive page with
         * negative pointer clears that page's tiles.
         */
        private void removeTileProc(int pageNum, long tileId_ptr,
                int tileNum, int sequence, int type) {
            getPageLock(PDFViewCtrl.this).lock();

            // Type 0 removals record their sequence, which later type 1 removals are checked
            // against.
            if (type == 0) {
                getTextHelper(PDFViewCtrl.this).sequenceSet = true;
                getTextHelper(PDFViewCtrl.this).sequence = sequence;
            } else if (type == 1) {
                // A type 1 removal whose sequence is no longer current is dropped. The lock is
                // released here by hand because this return comes before the try/finally that
                // normally unlocks it.
                if (!getTextHelper(PDFViewCtrl.this).isSequenceCurrent(sequence)) {
                    getPageLock(PDFViewCtrl.this).unlock();
                    return;
                }
            }

            try {
                // A positive tile number paired with a non-positive tile pointer marks a
                // thumbnail; it is removed and the method returns early, and the finally block
                // still releases the page lock.
                if (tileNum > 0 && tileId_ptr <= 0) {
                    // it's a thumbnail
                    getPageRenderer2(PDFViewCtrl.this).removeThumb(tileNum);
                    if (debugDrawEnabled)
                        Log.i("TILES", String.format("Removing thumb - id %d, thumb count %d, doc %s", tileNum, getPageRenderer2(
                                PDFViewCtrl.this).getThumbCount(), mDoc.getFileName()));
                    return;
                }

                if (getTextHelper(PDFViewCtrl.this).shouldSkip(type))
                    return;

                // Negative page and negative tile pointer mean remove every tile of this type; for
                // type 1 the sequence is also kept as the clear sequence.
                if (pageNum < 0 && tileId_ptr < 0) {
                    if (debugDrawEnabled)
                        Log.i("TILES", String.format("Removing all tiles - sequence %d, doc %s", sequence, mDoc.getFileName()));
                    getTextHelper(PDFViewCtrl.this).removeAllTiles(type);
                    if (type == 1) {
                        getTextHelper(PDFViewCtrl.this).clearSequence = sequence;
                    }
                } else if (pageNum < 0 && tileId_ptr >= 0
                        && tileNum > 0) {
                    if (type == 1) {
                        getTextHelper(PDFViewCtrl.this).removeTile(tileNum,
                                tileId_ptr, sequence, type);
                    }
                } else if (pageNum > 0 && tileId_ptr < 0) {
                    double[] rects = getRectsForCanvas(PDFViewCtrl.this, pageNum);
                    // each row holds five values, the page number first
                    for (int i = 0, len = rects.length; i < len; i += 5) {
                        if (debugDrawEnabled)
                            Log.i("TILES", String.format(
                                    "Removing page %d - sequence %d, doc %s", (int) rects[i],
                                    sequence, mDoc.getFileName()));
                        getTextHelper(PDFViewCtrl.this).removePageTiles(
                                (int) rects[i], type);
                    }
                } else if (pageNum >= 0 && tileId_ptr >= 0) {
                    getTextHelper(PDFViewCtrl.this).removeTile(tileNum, tileId_ptr, sequence,
                            type);
                    if (debugDrawEnabled) {
                        Log.i("TILES", String.format("Removing page %d - id %d, sequence %d, tile count %d, doc %s", tileNum,
                                tileId_ptr, sequence, getTextHelper(PDFViewCtrl.this).getTileCount(),
                                mDoc.getFileName()));
                    }
                }
            } catch (Exception ex) {
                // Errors are logged and swallowed so the caller always returns normally and the
                // lock is released.
                Log.e("TILES", "Error in remove tile proc!!!! " + ex.toString());
            } finally {
                getPageLock(PDFViewCtrl.this).unlock();
            }
        }
    }

    private boolean isPageVisible = false;


    // Serves HTTP requests described by native request objects
    public static class PrivateDownloader {
        /**
         * Runs one HTTP request described by the request object and writes status, headers, body
         * or an error message into the out object. A zero pointer for either argument does
         * nothing.
         */
        public static void partDownloadRequested(long httpRequest_ptr, long out_ptr) {
            if (httpRequest_ptr == 0 || out_ptr == 0)
                return;

            Obj httpRequest = Obj.create(httpRequest_ptr, null);
            Obj out = Obj.create(out_ptr, null);

            HttpURLConnection urlConnection = null;
            String errMsg = "";
            try {
                Obj obj_url = httpRequest.findObj("url");
                if (obj_url == null)
                    return;

                String url = obj_url.getAsPDFText();
                // The request must carry a method; if it is absent the call fails and ends in the
                // generic catch, which reports its message as status 400.
                String method = httpRequest.findObj("method").getAsPDFText();

                boolean readResponse = false;
                urlConnection = (HttpURLConnection) new URL(url).openConnection();

                // HEAD only fetches status and headers, so readResponse stays false and no body is
                // read.
                if (method.equalsIgnoreCase("head")) {
                    urlConnection.setRequestMethod("HEAD");
                }
                else if (method.equalsIgnoreCase("get")) {
                    urlConnection.setRequestMethod("GET");
                    readResponse = true;
                }
                else if (method.equalsIgnoreCase("post")) {
                    urlConnection.setRequestMethod("POST");
                    // POST needs output enabled before the body stream is opened further down.
                    urlConnection.setDoOutput(true);
                    readResponse = true;
                }
                else {
                    out.putString("message", "Unsupported HTTP Method called");
                    return;
                }

                Obj o_headers = httpRequest.findObj("headers");
                if (o_headers != null) {
                    for (DictIterator headerItr = o_headers.getDictIterator(); headerItr.hasNext(); headerItr.next()) {
                        urlConnection.setRequestProperty(headerItr.key().getName(), headerItr.value().getAsPDFText());
                    }
                }

                Obj o_body = httpRequest.findObj("body");
                if (o_body != null) {
                    byte[] bodyStr = o_body.getBuffer();
                    // Fixed-length streaming sends the body without buffering it all in the
                    // connection, and must be set before the output stream is requested.
                    urlConnection.setFixedLengthStreamingMode(bodyStr.length);
                    try (OutputStream os = new BufferedOutputStream(urlConnection.getOutputStream())) {
                        os.write(bodyStr);
                        os.flush();
                    }
                }

                int status = urlConnection.getResponseCode();
                out.putNumber("status", status);
                Obj o_headers_out = out.putDict("headers");
                // Each header name is looked up again through getHeaderField, so a header sent
                // several times keeps a single value.
                for (Map.Entry<String, List<String>> headerMap : urlConnection.getHeaderFields().entrySet()) {
                    String headerKey = headerMap.getKey();
                    String headerValue = urlConnection.getHeaderField(headerKey);
                    o_headers_out.putString(headerKey, headerValue);
                }
                // A body is read only for GET or POST answered with 200 or 206; other statuses
                // still report status and headers.
                if (!readResponse || !(status == HttpURLConnection.HTTP_OK ||
                        status == HttpURLConnection.HTTP_PARTIAL))
                    return;

                int len = urlConnection.getContentLength();
                byte[] content;
                // A known content length lets the body be read into an exact-size array; an
                // unknown or zero length falls back to reading until the stream ends.
                if (len > 0) {
                    content = new byte[len];
                    try (DataInputStream in = new DataInputStream(urlConnection.getInputStream())) {
                        in.readFully(content);
                    }
                } else {
                    try (InputStream inputStream = urlConnection.getInputStream()) {
                        content = PDFViewCtrl.readFully(inputStream);
                    }
                }
                if (content != null) {
                    out.putBytes("response_body", content);
                    out.putNumber("response_length", content.length);
                }
            } catch (IOException ioException) {
                // On an I/O failure the server's error stream becomes the error message, which the
                // finally block reports as status 400.
                if (urlConnection != null) {
                    errMsg = PDFViewCtrl.readStream(urlConnection.getErrorStream());
                    Log.e("PDFNet", errMsg);
                }
            } catch(Exception exc) {
                errMsg = exc.getMessage();
                if (errMsg != null)
                    Log.e("PDFNet", errMsg);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                try {
                    // Any non-empty error message overwrites the real status with 400; a null or
                    // empty message leaves the output as written.
                    if (errMsg != null && errMsg.length() > 0) {
                        out.putNumber("status", 400);
                        out.putString("message", errMsg);
                    }
                } catch (Exception e) {
                    String inner_msg = e.getMessage();
                    if (inner_msg != null)
                        Log.e("PDFNet", e.getMessage() + "\n" + inner_msg);
                }
            }
        }
    }


	private static boolean sGlobalFlag;

	private boolean mStateFlag;

	private int mStateValue;

	private OverScroller mMainScroller;

	private OverScroller mSecondaryScroller;

	private OverScroller mTertiaryScroller;


	public enum TextSelectionMode
	{
		STRUCTURAL(0),
		RECTANGULAR(1);

		private final int value;
		TextSelectionMode(int value){
			this.value = value;
		}

		public final int getValue(){
			return value;
		}
	};


	public static final class OrderConstants {
		protected OrderConstants(){}
		public static final int FIRST = 1;
		public static final int SECOND = 2;
		public static final int THIRD = 3;
		public static final int FOURTH = 4;
		private static final int[] VALUES = {FIRST, SECOND, THIRD, FOURTH};

		/**
		 * Returns a copy so callers cannot change the shared table.
		 */
		public static int[] values() {
			return VALUES.clone();
		}
	};

	
    public static final class DocumentConversionTracker
    {

		private final WeakReference<PDFViewCtrl> ctrlRef;
		DocumentConversion conversion = null;
		int pageCountHint = -1;
		private Handler handler;
		private long pendingUpdate = 0;
		private boolean indicatorShown = false;
		private boolean pageVisible = false;
		private boolean contentPendingShown = false;
		private Rect progressRect;

        public static final class PendingConversionOp
        {
             long objNum;
             int pageNum;
             int pageIndex;
            /**
             * The path argument is accepted but not stored.
             */
            public PendingConversionOp(long on, int pN, int pI, String s)
            {
                objNum = on;
                pageNum = pN;
                pageIndex = pI;
            }

        }
        private Queue<PendingConversionOp> pendingOps = new LinkedList<PendingConversionOp>();

        /** The document being converted, and the page that shows the progress indicator. */
        PDFDoc document;
        int pageNum = -1;
        private boolean suspended;

        public final void refresh() {
            if (!suspended) processPendingOps();
        }

        public final void suspend() {
            suspended = true;
        }

        public final void resume() {
            suspended = false;
            processPendingOps();
        }

        public final void cancel() {
            pendingOps.clear();
            conversion = null;
        }

        public final void close() {
            reset();
            document = null;
        }

        public static void setDrawn(DocumentConversionTracker tracker, boolean drawn) {
            tracker.contentPendingShown = drawn;
        }

        public static void setLastSetPage(PDFViewCtrl ctrl, int page) {
            ctrl.previousPage = page;
        }

        /**
         * Creates the Handler on the calling thread's looper, so construct this on a thread that
         * has one, such as the UI thread. It holds the control weakly so a queued message does not
         * keep a closed view alive.
         */
        public DocumentConversionTracker(PDFViewCtrl ctrl) {
            handler = new Handler();
            ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
			try{
				progressRect = new Rect();
			}catch (Exception ex){
			}
        }

        public static WeakReference<PDFViewCtrl> getCtrlRef(DocumentConversionTracker tracker)
        {
            return tracker.ctrlRef;
        }

        public static void setPendingUpdate(DocumentConversionTracker tracker, long update)
        {
            tracker.pendingUpdate = update;
        }

        public static void finishPendingUpdate(DocumentConversionTracker tracker)
        {
            tracker.completeConversion();
        }

        /**
         * Also drops every posted callback, including a pending delayed processPendingOps retry.
         */
        public final void reset()
        {
            hideProgressIndicator();
            pageCountHint = -1;
            pageVisible = false;
            conversion = null;
            pendingOps.clear();
            pendingUpdate = 0;
            contentPendingShown = false;

            handler.removeCallbacksAndMessages(null);
        }

        public final void enqueueOp(long objNum, int pageNum, int pageIndex, String path)
        {
            pendingOps.add(new PendingConversionOp(objNum, pageNum, pageIndex, path));
        }

        public final void setContentPending(boolean pending)
        {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl == null)
                return;
            try
            {
                // Shows the pending indicator at most once until it is removed. Showing needs a
                // running conversion; removal only needs a listener, so it still works after the
                // conversion ends.
                if (isConversionRunning() && pending && !contentPendingShown)
                {
                    getProgressListener(ctrl).onShowContentPendingIndicator();
                    contentPendingShown = true;
                }
                else if (!pending && contentPendingShown && getProgressListener(ctrl) != null)
                {
                    getProgressListener(ctrl).onRemoveContentPendingIndicator();
                    contentPendingShown = false;
                }
            }
            catch (PDFNetException e)
            {
            }
        }

        /**
         * Drains queued pages under a read lock taken with a 50 ms timeout. If the lock is not
         * obtained, the queue stays untouched, and the bookkeeping below still runs on the old
         * page count.
         */
        public final void processPendingOps()
        {
            if (pendingOps.size() > 0)
            {
                PDFViewCtrl ctrl = ctrlRef.get();
                if (ctrl == null)
                	return;
                boolean restartLater = false;
                // If fail to lock, will try next
                boolean isLockObtained = false;
                try {
	                isLockObtained = ctrl.docTryLockRead(50);
		            if (isLockObtained)
		            {
		                for (int i = 0;pendingOps.size() > 0; i++)
		                {
		                    // After a large batch without a running conversion,
		                    // pause processing and resume shortly.
		                    if (i >= 100 && getPageRenderer(ctrl).conversion == null)
		                    {
		                        restartLater = true;
		                        break;
		                    }
		                    PendingConversionOp op = pendingOps.remove();
		                    updateDownloadedPageFor(ctrl, op.objNum, op.pageNum, op.pageIndex);
		                }
		            }
                } catch (PDFNetException ignore) {
                } finally {
                	// Unlocks only when the try-lock succeeded. An exception from a page update
                	// still releases the lock and leaves the rest of the queue for a later call.
                	if (isLockObtained) ctrl.docUnlockRead();
                }
                
                if (restartLater)
                {
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            processPendingOps();
                        }
                    }, 50);
                }

                // Runs even when the lock failed or processing was paused, so listeners receive
                // PROGRESS with the current page count on every call that had pending ops.
                int total = ctrl.getPageCount();
                setLastSetPage(ctrl, total);
                if (getConversionListeners(ctrl) != null)
                {
                    for (UniversalDocumentConversionListener listener : getConversionListeners(ctrl))
                    {
                        listener.onConversionEvent(ConversionState.PROGRESS, total);
                    }
                }
                setContentPending(false);
                // The hint is kept one above the known total, for example 11 after 10 pages.
                pageCountHint = total + 1;

                refreshLayout(ctrl);
                // Only a fully drained queue finishes the conversion. A paused batch leaves it
                // open until the delayed retry empties the queue.
                if (pendingOps.size() == 0)
                {
                    completeConversion();
                }

                // Schedules one update message 200 ms out unless one is already queued, so
                // repeated calls do not stack messages.
                if (!getUpdateHandler(ctrl).hasMessages(0))
                    getUpdateHandler(ctrl).sendEmptyMessageDelayed(0, 200);
            }
        }

        /**
         * Does nothing unless an update is pending. It clears pendingUpdate after handing it to
         * downloaderFinished, so a second call is a no-op. FINISHED is sent only while a
         * conversion object is still attached to the renderer.
         */
        private void completeConversion()
        {
            if (pendingUpdate != 0)
            {
                PDFViewCtrl ctrl = ctrlRef.get();
                if (ctrl == null)
                	return;
                downloaderFinished(ctrl, pendingUpdate);
                getPageRenderer(ctrl).hideProgressIndicator();
                pendingUpdate = 0;

                setContentPending(false);

                if (getPageRenderer(ctrl).conversion != null && getConversionListeners(ctrl) != null)
                {
                    for (UniversalDocumentConversionListener listener : getConversionListeners(ctrl))
                    {
                        listener.onConversionEvent(ConversionState.FINISHED, 0);
                    }
                }
            }
        }

        // conversion status 1 means the conversion is still running
        private boolean isConversionRunning() throws PDFNetException
        {
            PDFViewCtrl ctrl = ctrlRef.get();
            return (conversion != null
                    && conversion.getConversionStatus() == 1
                    && ctrl != null && getProgressListener(ctrl) != null);
        }

        /**
         * Always hides first. This resets indicatorShown, so the add callback fires again on each
         * call while a conversion runs, and page visibility starts out false.
         */
        public final void showProgressIndicator()
        {
            hideProgressIndicator();

            try
            {
                PDFViewCtrl ctrl = ctrlRef.get();
                if (ctrl != null && isConversionRunning() && !indicatorShown)
                {
                    getProgressListener(ctrl).onAddProgressIndicator();
                    indicatorShown = true;
                    getProgressListener(ctrl).onProgressIndicatorPageVisibilityChanged(false);
                    pageVisible = false;
                }
            }
            catch (PDFNetException e)
            {
            }
        }

        /**
         * Clears the flags only when the listener was told. With the control gone or no listener,
         * indicatorShown stays true.
         */
        public final void hideProgressIndicator()
        {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null && indicatorShown && getProgressListener(ctrl) != null)
            {
                getProgressListener(ctrl).onRemoveProgressIndicator();
                indicatorShown = false;
                pageVisible = false;
            }
        }

        public static void setProgressPageVisible(DocumentConversionTracker tracker, boolean visible)
        {
            try
            {
                // Fires the callback only when visibility actually changes and the indicator is
                // up, so repeated calls with the same value are ignored.
                if (tracker.isConversionRunning() && tracker.indicatorShown && visible != tracker.pageVisible)
                {
                    PDFViewCtrl ctrl = tracker.ctrlRef.get();
                    if (ctrl != null)
                    {
                        getProgressListener(ctrl).onProgressIndicatorPageVisibilityChanged(visible);
                        tracker.pageVisible = visible;
                    }
                }
            }
            catch (PDFNetException e)
            {
            }
        }

        public static void setProgressRect(DocumentConversionTracker tracker, float x1, float y1, float x2, float y2)
        {
            try
            {
                // Reuses the single progressRect, so a listener that keeps the Rect sees it change
                // on the next call.
                if (tracker.isConversionRunning() && tracker.indicatorShown)
                {
                    PDFViewCtrl ctrl = tracker.ctrlRef.get();
                    if (ctrl != null)
                    {
                        tracker.progressRect.set(x1,y1,x2,y2);
                        getProgressListener(ctrl).onPositionProgressIndicatorPage(tracker.progressRect);
                    }
                }
            }
            catch (PDFNetException e)
            {
            }
        }
    }


	public static class LinkInfo{
		private double mX1 = 0.0;
		private double mX2 = 0.0;
		private double mY1 = 0.0;
		private double mY2 = 0.0;
		private String mUrl = "";
		private LinkInfo(){
		}

		/**
		 * Returns null if the Rect cannot be built.
		 */
		public Rect getRect(){
			try {
				return new Rect(mX1, mY1, mX2, mY2);
			} catch (PDFNetException e) {
				return null;
			}
		}

		public  String getURL(){
			return this.mUrl;
		}
	}


	public interface ToolManager
	{
		boolean isCreatingAnnotation();

		void onAnnotPainterUpdated(int type, long which, CurvePainter painter);

		void onChangePointerIcon(PointerIcon pointerIcon);

		void onClose();

		void onConfigurationChanged(Configuration newConfig);

		void onControlReady();

		void onCustomEvent(Object o);

		void onDestroy();

		void onDocumentDownloadEvent(DownloadState state, int pageNum, int pageDownloaded, int pageCount, String message);

		boolean onDoubleTap(MotionEvent e);

		void onDoubleTapEnd(MotionEvent e);

		boolean onDoubleTapEvent(MotionEvent e);

		void onDoubleTapZoomAnimationBegin();

		void onDoubleTapZoomAnimationEnd();

		boolean onDown(MotionEvent e);

		void onDraw(Canvas canvas, Matrix tfm);

		boolean onDrawEdgeEffects(Canvas canvas, int width, int verticalOffset);

		boolean onFlingStop();

		boolean onGenericMotionEvent(MotionEvent event);

		boolean onKeyUp(int keyCode, KeyEvent event);

		void onLayout(boolean changed, int l, int t, int r, int b);

		boolean onLongPress(MotionEvent e);

		boolean onMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

		void onPageTurning(int oldPage, int curPage);

		void onPause();

		boolean onPointerDown(MotionEvent e);

		void onPostSingleTapConfirmed();

		void onPullEdgeEffects(int whichEdge, float deltaDistance);

		void onReleaseEdgeEffects();

		void onRenderingFinished();

		void onResume();

		boolean onScale(float x, float y);

		boolean onScaleBegin(float x, float y);

		boolean onScaleEnd(float x, float y);

		void onScrollChanged(int l, int t, int oldl, int oldt);

		void onSetDoc();

		boolean onShowPress(MotionEvent e);

		boolean onSingleTapConfirmed(MotionEvent e);

		boolean onSingleTapUp(MotionEvent e);

		boolean onUp(MotionEvent e, PriorEventMode priorEventMode);
	}


	public interface UniversalDocumentProgressIndicatorListener
	{
		void onAddProgressIndicator();

		void onPositionProgressIndicatorPage(Rect position);

		void onProgressIndicatorPageVisibilityChanged(boolean isVisible);

		void onRemoveContentPendingIndicator();

		void onRemoveProgressIndicator();

		void onShowContentPendingIndicator();
	}


	public interface RenderingListener
	{
		void onRenderingFinished();

		void onRenderingStarted();
	}


    private void superScrollTo(int x, int y)
    {
        super.scrollTo(x, y);
    }


    // ---- Members the pieces read and no piece declares ----------------------------------------

    private float pivotScreenX;

    private double prior_zoom;

    private double clampedRefZoom;

    private double preferredRefZoom;

    private double clampedPreferredRefZoom;

    private PageViewMode zoomLimitRefViewMode;

    private final RectF bitmapPaddingRect = new RectF();

    private int pageStateE;

    private int pageStateF;

    private boolean layoutPending;

    private boolean toolManagerNotified;

    private final Set<Integer> pendingRenders = new HashSet<>();

    private final SparseArray<RectF> visiblePageRects = new SparseArray<>();

    private float pinchCanvasX;

    private float pinchCanvasY;

    private int pinchCurrentPage;

    private int pinchPage;

    private float pinchPageX;

    private float pinchPageY;

    private int scrollDirectionLock = ScrollDirection.UNDETERMINED;

    private float zoomCenter = 1.0f;

    private float zoomLevelX;

    private float zoomLevelY;

    private boolean isScalingUp;

    private int minPage;

    private int maxPage;

    private int mLongAnimTime;

    private boolean zoomAnimationRunning;

    private final ZoomAnimator zoomAnimator = new ZoomAnimator();

    private final RectF animationStartRect = new RectF();

    private final RectF animationEndRect = new RectF();

    private final SparseArray<RectF> animationStartPageRects = new SparseArray<>();

    private final SparseArray<RectF> animationEndPageRects = new SparseArray<>();

    private final SparseArray<Bitmap> animationPageCache = new SparseArray<>();

    private int animationStartOffset;

    private int animationEndOffset;

    private boolean forceRefresh;

    private int cachedPageWidth;

    private int cachedPageHeight;

    private int progressiveRenderingDelay = 300;

    private int progressiveRenderingInterval = 300;

    private final RenderingStateHandler mLayoutHelper = new RenderingStateHandler(this);

    private final TimerHandler mScrollHelper = new TimerHandler(this);

    private final GestureHandler gestureHandler = new GestureHandler(this);

    private final ThumbAsyncHandler mThumbHandler = new ThumbAsyncHandler(this);

    public static long getNativePtr(PDFViewCtrl ctrl) {
        return ctrl.nativeHandle;
    }

    public static boolean isDocumentLoadPending(PDFViewCtrl ctrl) {
        return ctrl.docLoadSignaled;
    }

    public static void setDocumentLoadPending(PDFViewCtrl ctrl, boolean pending) {
        ctrl.docLoadSignaled = pending;
    }

    public static int getProgressiveRenderDelay(PDFViewCtrl ctrl) {
        return ctrl.progressiveRenderingInterval;
    }

    public static int getMaxFlingDistance(PDFViewCtrl ctrl) {
        return ctrl.progressiveRenderingDelay;
    }

    public static MotionEvent getLongPressEvent(PDFViewCtrl ctrl) {
        return ctrl.lastMotionEvent;
    }

    public static void setLongPressHandled(PDFViewCtrl ctrl, boolean handled) {
        ctrl.isLongPressed = handled;
    }

    public static RenderingListener getRenderingListener(PDFViewCtrl ctrl) {
        return ctrl.renderingListener;
    }

    /** One step of a scroll animation: the view follows its scroller. */
    public static void onTimerTick(PDFViewCtrl ctrl) {
        ctrl.computeScroll();
        ctrl.invalidate();
    }

    public static int getTimerInterval(PDFViewCtrl ctrl) {
        return 16;
    }

    public static ToolManager getSingleTapListener(PDFViewCtrl ctrl) {
        return ctrl.toolManager;
    }

    public static ToolManager toolManagerOf(PDFViewCtrl ctrl) {
        return ctrl.toolManager;
    }

    public static Object getCustomEventData(PDFViewCtrl ctrl) {
        return ctrl.customEventData;
    }

    public static UpdateHandler getRedrawHandler(PDFViewCtrl ctrl) {
        return ctrl.redrawHandler;
    }

    public static int getPendingSearchCount(PDFViewCtrl ctrl) {
        return ctrl.pendingSearchCount;
    }

    public static void decrementPendingCount(PDFViewCtrl ctrl) {
        ctrl.pendingSearchCount--;
    }

    public static Thread getRenderThread(PDFViewCtrl ctrl) {
        return ctrl.renderThread;
    }

    public static void refreshInternal(PDFViewCtrl ctrl) {
        ctrl.update(true);
    }

    public static boolean isTextSearchActive(PDFViewCtrl ctrl) {
        return ctrl.isTextSearching;
    }

    public static boolean isThumbActive(PDFViewCtrl ctrl) {
        return ctrl.isThumbsLoaded;
    }

    public static CopyOnWriteArrayList<PageChangeListener> getPageChangeListeners(PDFViewCtrl ctrl) {
        return ctrl.pageChangeListeners;
    }

    public static int getLastReportedPage(PDFViewCtrl ctrl) {
        return ctrl.previousPage;
    }

    public static int getLastVisiblePage(PDFViewCtrl ctrl) {
        return ctrl.lastVisiblePage;
    }

    public static PageChangeState getPageChangeState(PDFViewCtrl ctrl) {
        return ctrl.pageChangeState;
    }

    public static void setPageChangeState(PDFViewCtrl ctrl, PageChangeState state) {
        ctrl.pageChangeState = state;
    }

    public static int getCanvasId(PDFViewCtrl ctrl) {
        return ctrl.canvasId;
    }

    public static int getCanvasOffsetX(PDFViewCtrl ctrl) {
        return ctrl.horizontalCanvasOffset;
    }

    public static int getCanvasOffsetY(PDFViewCtrl ctrl) {
        return ctrl.verticalCanvasOffset;
    }

    public static void setCanvasOffsetX(PDFViewCtrl ctrl, int offset) {
        ctrl.horizontalCanvasOffset = offset;
    }

    public static void setCanvasOffsetY(PDFViewCtrl ctrl, int offset) {
        ctrl.verticalCanvasOffset = offset;
    }

    public static int getViewportWidth(PDFViewCtrl ctrl) {
        return ctrl.viewWidth;
    }

    public static int getViewportHeight(PDFViewCtrl ctrl) {
        return ctrl.viewHeight;
    }

    public static int getPageFitWidth(PDFViewCtrl ctrl) {
        return ctrl.layoutWidth;
    }

    public static int getPageFitHeight(PDFViewCtrl ctrl) {
        return ctrl.layoutHeight;
    }

    public static int getScrollingCanvasIdX(PDFViewCtrl ctrl) {
        return ctrl.getCurCanvasId();
    }

    public static int getScrollingCanvasIdY(PDFViewCtrl ctrl) {
        return ctrl.getCurCanvasId();
    }

    public static boolean isEvenPageCount(PDFViewCtrl ctrl, int pageCount) {
        return isEvenPage(pageCount);
    }

    public static void resetScrollState(PDFViewCtrl ctrl) {
        ctrl.scroller.forceFinished(true);
        ctrl.flingScroller.forceFinished(true);
    }

    public static PageLayout getPageLayout(PDFViewCtrl ctrl) {
        return ctrl.pageLayout;
    }

    public static void updateCurrentCanvas(PDFViewCtrl ctrl) {
        ctrl.canvasId = ctrl.getCurCanvasId();
    }

    public static int computeCanvasRangeX(PDFViewCtrl ctrl) {
        return ctrl.contentWidth;
    }

    public static int computeCanvasRangeY(PDFViewCtrl ctrl) {
        return ctrl.contentHeight;
    }

    public static void setCanvasRangeX(PDFViewCtrl ctrl, int range) {
        ctrl.horizontalCanvasExtent = range;
    }

    public static void setCanvasRangeY(PDFViewCtrl ctrl, int range) {
        ctrl.verticalCanvasExtent = range;
    }

    public static int getScrollRangeX(PDFViewCtrl ctrl) {
        return ctrl.horizontalCanvasExtent;
    }

    public static int getScrollRangeY(PDFViewCtrl ctrl) {
        return ctrl.verticalCanvasExtent;
    }

    public static int getZoomedScrollRangeX(PDFViewCtrl ctrl) {
        return ctrl.horizontalCanvasExtent;
    }

    public static int getZoomedScrollRangeY(PDFViewCtrl ctrl) {
        return ctrl.verticalCanvasExtent;
    }

    public static void setScrollPosition(PDFViewCtrl ctrl, int x, int y) {
        ctrl.hScrollPosition = x;
        ctrl.vScrollPosition = y;
        ctrl.scrollTo(x, y);
    }

    public static PageLayout getEdgeEffect(PDFViewCtrl ctrl) {
        return ctrl.canvasState;
    }

    public static ThumbAsyncHandler getThumbHandler(PDFViewCtrl ctrl) {
        return ctrl.mThumbHandler;
    }

    public static GestureHandler getPageHelper(PDFViewCtrl ctrl) {
        return ctrl.gestureHandler;
    }

    public static DownloadEventHandler getAnnotHelper(PDFViewCtrl ctrl) {
        return ctrl.downloadHandler;
    }

    public static ActionHandler getActionHandler(PDFViewCtrl ctrl) {
        return ctrl.actionHandler;
    }

    public static ErrorReportHandler getErrorHandler(PDFViewCtrl ctrl) {
        return ctrl.errorReportHandler;
    }

    public static PeriodicUpdateHandler getTouchHelper(PDFViewCtrl ctrl) {
        return ctrl.periodicUpdateHandler;
    }

    public static RenderingStateHandler getLayoutHelper(PDFViewCtrl ctrl) {
        return ctrl.mLayoutHelper;
    }

    public static PDFViewCtrlCache getPageBitmapCache(PDFViewCtrl ctrl) {
        return ctrl.tileCache;
    }

    public static String getLibraryVersion() {
        return "PDFNet";
    }

    /** The line of the caller's caller, for the debug log. */
    public static int getCallerLineNumber(boolean outer) {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int index = outer ? 2 : 1;
        return trace.length > index ? trace[index].getLineNumber() : -1;
    }

    private static RuntimeException rethrowUnchecked(Throwable t) {
        if (t instanceof RuntimeException) throw (RuntimeException) t;
        if (t instanceof Error) throw (Error) t;
        throw new RuntimeException(t);
    }

    /** Lays the pages out again after a change of zoom, size or mode, and redraws. */
    private void resetLayout() {
        if (nativeHandle == 0) return;
        UpdatePageLayout(nativeHandle);
        contentWidth = GetTilingRegionWidth(nativeHandle);
        contentHeight = GetTilingRegionHeight(nativeHandle);
        updateScrollRange();
        requestLayout();
        invalidate();
    }

    private void relayoutPages() {
        resetLayout();
    }

    private void updateScrollRange() {
        maxScrollX = Math.max(0, contentWidth - viewWidth);
        maxScrollY = Math.max(0, contentHeight - viewHeight);
        horizontalCanvasExtent = contentWidth;
        verticalCanvasExtent = contentHeight;
    }

    private boolean isCanvasReady() {
        return canvasReady;
    }

    private void requestRedraw() {
        invalidate();
    }

    private double adjustZoom(double zoom) {
        return clampZoom(zoom);
    }

    private void setZoomPivot(float x, float y) {
        mZoomPivot.set(x, y);
        pivotScreenX = x;
        pivotScreenY = y;
    }

    private void updatePivot(int x, int y) {
        setZoomPivot(x, y);
    }

    private void updateCenterPoint(float x, float y) {
        zoomFocusX = x;
        zoomFocusY = y;
    }

    private boolean setZoomAt(float x, float y, double zoom) {
        return setZoom((int) x, (int) y, zoom);
    }

    private double getMaintainRefZoom() {
        return getRefZoomForMode();
    }

    /** The reference zoom that relative zoom limits are taken against. */
    private double refZoomForMaxLimit(double refZoom) {
        if (zoomLimitRefViewMode == null || nativeHandle == 0) return refZoom;
        return GetRefZoom(nativeHandle, zoomLimitRefViewMode.getValue());
    }

    private void saveAnimationStartState(int offset) {
        animationStartOffset = offset;
    }

    private void saveAnimationEndState(int offset) {
        animationEndOffset = offset;
    }

    private void computeAnimationStartRects(float x, float y) {
        animationStartRect.set(0, 0, viewWidth, viewHeight);
        copyRects(visiblePageRects, animationStartPageRects);
    }

    private void computeAnimationEndRects() {
        animationEndRect.set(0, 0, viewWidth, viewHeight);
        updateTileRects(animationEndOffset);
        copyRects(visiblePageRects, animationEndPageRects);
    }

    private static void copyRects(SparseArray<RectF> from, SparseArray<RectF> to) {
        to.clear();
        for (int i = 0; i < from.size(); i++) to.put(from.keyAt(i), new RectF(from.valueAt(i)));
    }

    /** The page at [offset] pixels along the scrolling direction, one view length per page. */
    private int getPageForScrollOffset(int offset) {
        int extent = isVerticalMode(pagePresentationMode) ? viewHeight : viewWidth;
        return Math.max(1, Math.min(getPageCount(), offset / Math.max(1, extent) + 1));
    }

    /** Page rects (page, x1, y1, x2, y2) of the current canvas that meet the region. */
    private double[] getRectsInRegion(double x1, int y1, int x2, int y2) {
        double[] rects = GetPageRectsOnCanvas(nativeHandle, getCurCanvasId());
        if (rects == null) return new double[0];
        double[] found = new double[rects.length];
        int n = 0;
        for (int i = 0; i + 4 < rects.length; i += 5) {
            if (rects[i + 3] >= x1 && rects[i + 1] <= x2 && rects[i + 4] >= y1 && rects[i + 2] <= y2) {
                System.arraycopy(rects, i, found, n, 5);
                n += 5;
            }
        }
        return java.util.Arrays.copyOf(found, n);
    }

    /** A picture of [page] at its size on screen, drawn by the core. */
    private Bitmap renderPageBitmap(int page, RectF padding) {
        padding.set(0, 0, 0, 0);
        if (mDoc == null || page < 1 || page > getPageCount()) return null;
        RectF rect = visiblePageRects.get(page);
        PDFDraw draw = new PDFDraw();
        draw.setImageSize(rect != null ? (int) rect.width() : viewWidth, rect != null ? (int) rect.height() : viewHeight);
        return draw.getBitmap(mDoc.getPage(page));
    }

    /** The renderer's latest picture of [page]; the page shows blank until it has one. */
    private Bitmap getPageBitmap(int page, RectF padding) {
        padding.set(0, 0, 0, 0);
        return renderHandler.getPageBitmap(page);
    }

    private void setDocWithPassword(PDFDoc doc, String password) {
        if (!doc.initStdSecurityHandler(password == null ? "" : password)) {
            throw new PDFNetException("the password does not open the document");
        }
        setDoc(doc);
    }

    public static void renderProgressively(PDFViewCtrl ctrl) {
        if (ctrl.nativeHandle != 0) RequestRender(ctrl.nativeHandle);
        ctrl.invalidate();
    }

    public static void setLastReportedPage(PDFViewCtrl ctrl, int page) {
        ctrl.previousPage = page;
    }

    public static int getSelectionPageNum(long handle) {
        return SelectionGetPageNum(handle);
    }

    /** The right edge of the first page rect (page, x1, y1, x2, y2), or of the second when that lies lower. */
    private int getCanvasWidth(double[] rects) {
        return getPageFromRects(rects);
    }

    /** The bottom edge of the lowest of the first two page rects (page, x1, y1, x2, y2); 0 for none. */
    private static int getPageFromPoints(double[] rects) {
        int bottom = 0;
        if (rects != null && rects.length >= 5) {
            bottom = (int) rects[4];
            if (rects.length >= 10 && rects[9] > rects[4]) {
                bottom = (int) rects[9];
            }
        }
        return bottom;
    }
}
