package com.soldebex.pdf;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.ObjSet;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

public class PDFViewCtrl extends ViewGroup {

	private static boolean sGlobalFlag;
	private ExternalAnnotManager mExternalAnnotManager;
	private boolean mStateFlag;
	private int mStateValue;
	private OverScroller mMainScroller;
	private OverScroller mSecondaryScroller;
	private OverScroller mTertiaryScroller;
	private ViewCtrlHelper mViewCtrlHelper;

    public enum PriorEventMode
	{
		/** Constant SCROLLING = 1 */
		SCROLLING(1),
		PINCH(2),
		/** Constant FLING = 3 */
		FLING(3),
		/** Constant DOUBLE_TAP = 4 */
		DOUBLE_TAP(4),
		PAGE_SLIDING(5),
		OTHER(0);
		private final int value;
		PriorEventMode(int value){
			this.value = value;
		}
		
		public final int getValue(){
			return value;
		}
	};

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

	public enum ZoomLimitMode
	{
		ABSOLUTE(1),
		RELATIVE(2),
        NONE(3);
		private final int value;
		ZoomLimitMode(int value){
			this.value = value;
		}

		public final int getValue()
		{
			return value;
		}
	};

	public static final class ModeConstants {
		protected ModeConstants(){}
		/** Constant SCALE_LIMIT = 1 */
		public static final int SCALE_LIMIT = 1;
		/** Constant VERTICAL = 2 */
		public static final int VERTICAL = 2;
		/** Constant HORIZONTAL = 3 */
		public static final int HORIZONTAL = 3;
		/** Constant NONE = 4 */
		public static final int NONE = 4;
		private static final int[] VALUES = {SCALE_LIMIT, VERTICAL, HORIZONTAL, NONE};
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

    public enum PagePresentationMode
	{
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
		PagePresentationMode(int value)
		{
			this.value = value;
		}

		public static PagePresentationMode valueOf(int value)
		{
			return modesByValue.get(value);
		}

		public final int getValue()
		{
			return value;
		}
		// lookup of modes by their numeric value
		private static SparseArray<PagePresentationMode> modesByValue = new SparseArray<PagePresentationMode>(9);
		/**
		 * Fills the lookup once when the enum class loads. valueOf(int) returns null for a number
		 * that is not one of 1..9, not an exception.
		 */
		static
		{
			for (final PagePresentationMode type : values())
			{
				modesByValue.put(type.value, type);
			}
		}
	}

	public enum PageViewMode
	{
		FIT_PAGE(0),
		FIT_WIDTH(1),
		FIT_HEIGHT(2),
		ZOOM(3),
		NOT_DEFINED(-1);

		private final int value;

		PageViewMode(int value){
			this.value = value;
		}

		/**
		 * Overloads Enum.valueOf(String) with a numeric lookup. It returns null for any number
		 * that no constant carries; NOT_DEFINED is found by -1.
		 */
		public static PageViewMode valueOf(int value)
		{
			return valueMap.get(value);
		}

		public final int getValue()
		{
			return value;
		}

		// lookup of modes by their numeric value
		private static SparseArray<PageViewMode> valueMap;
		static
		{
			valueMap = new SparseArray<PageViewMode>(5);
			for (PageViewMode obj : values())
				valueMap.put(obj.value, obj);
		}
	};

    public enum PageChangeState
    {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        /**
         * SILENT shares the value 0 with ONGOING, so getValue() cannot tell the two apart. No
         * value-to-constant lookup is built for this enum; it would collide.
         */
        SILENT(0);

        private final int value;

        PageChangeState(int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return value;
        }
    }

    public enum DownloadState
    {
        PAGE(0),
        THUMB(1),
        NAMED_DESTS(2),
        OUTLINE(3),
        FINISHED(4),
        FAILED(5),
        OPENED(6);

        // lookup of states by their numeric value
        private static SparseArray<DownloadState> valueMap = new SparseArray<DownloadState>(7);
        private final int value;

        static
        {
            for (DownloadState state : values())
                valueMap.put(state.value, state);
        }

        DownloadState(int value)
        {
            this.value = value;
        }

        /**
         * Returns null for a number outside 0..6, so callers must check before switching on the
         * result.
         */
        public static DownloadState valueOf(int value)
        {
            return valueMap.get(value);
        }

        public final int getValue()
        {
            return value;
        }
    }
	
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
		                    updateDownloadedPage(ctrl, op.objNum, op.pageNum, op.pageIndex);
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

	public static final class ActionHandler extends Handler {
		
		private final WeakReference<PDFViewCtrl> ctrlRef; 
		
		public ActionHandler(PDFViewCtrl ctrl){
			ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
		}
		
		/**
		 * Expects msg.obj to be a Vector whose first element is the Action. Any other obj is
		 * ignored, and so is every message once the control is collected or no listener is set.
		 */
		@Override
		public final void handleMessage(Message msg)
		{
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl != null && getActionListener(ctrl) != null)
			{
				if (msg.obj instanceof Vector<?>)
				{
					Vector<?> vec = (Vector<?>) msg.obj;
					Action action = (Action) vec.elementAt(0);
					getActionListener(ctrl).onActionCompleted(action);
				}
			}
		}
	}

	public static final class ErrorReportHandler extends Handler {

		private final WeakReference<PDFViewCtrl> ctrlRef; 
		public ErrorReportHandler(PDFViewCtrl ctrl){
			ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
		}

		/**
		 * Same contract as ActionHandler, but the first Vector element must be the error String.
		 */
		@Override
		public final void handleMessage(Message msg)
		{
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl != null && getErrorReportListener(ctrl) != null)
			{
				if (msg.obj instanceof Vector<?>)
				{
					Vector<?> vec = (Vector<?>) msg.obj;
					String errorInfo = (String) vec.elementAt(0);
					getErrorReportListener(ctrl).onErrorReportEvent(errorInfo);
				}
			}
		}
	}

	public static final class LongPressHandler extends Handler {

		private final WeakReference<PDFViewCtrl> ctrlRef; 
		
		public LongPressHandler(PDFViewCtrl ctrl){
			ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
		}

        /**
         * Passes the last recorded motion event to onLongPress, then marks the long press as
         * fired.
         */
        @Override
        public final void handleMessage(Message msg)
        {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null)
            {
                ctrl.onLongPress(getLastMotionEvent(ctrl));
                setLongPressTriggered(ctrl,true);
            }
        }
    }

	public static final class DocumentLoadHandler extends Handler {
		private final WeakReference<PDFViewCtrl> ctrlRef; 
		
		public DocumentLoadHandler(PDFViewCtrl ctrl){
			ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
		}
		
		/**
		 * Load listeners fire only when the size-changed check passes, and the scale lock is
		 * cleared first. The progress indicator is shown on every message either way.
		 */
		@Override
		public final void handleMessage(Message msg)
		{
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl != null){
				if (getDocumentLoadListeners(ctrl) != null && isSizeChanged(ctrl))
				{
					setScaleLocked(ctrl, false);
					for (DocumentLoadListener listener : getDocumentLoadListeners(ctrl))
					{
						listener.onDocumentLoaded();
					}
				}
				getPageRenderer(ctrl).showProgressIndicator();
			}
		}
	}

	public static final class PeriodicUpdateHandler extends Handler
    {
		private final WeakReference<PDFViewCtrl> ctrlRef; 
		
		public PeriodicUpdateHandler(PDFViewCtrl ctrl){
			ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
		}

        /**
         * Reposts itself after each run, so once started it keeps going until the control is
         * collected. The delay comes from getPageCount2.
         */
        @Override
        public final void handleMessage(Message msg)
        {
        	PDFViewCtrl ctrl = ctrlRef.get();
        	if (ctrl != null){
	            renderProgressively(ctrl);
	            sendEmptyMessageDelayed(0, getPageCount2(ctrl));
        	}
        }
    }

    public enum TextSearchResult
    {
        NOT_FOUND(0),
        FOUND(1),
        CANCELED(-1),
        INVALID_INPUT(2);

        private final int value;

        TextSearchResult(int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return value;
        }
    }

	public class Selection
	{
		private long impl;

		/**
		 * The doc argument is accepted but not kept; only the native handle is stored.
		 */
		private Selection(long impl, Object doc)
		{
			this.impl = impl;
		}

		public Selection(long impl, Object doc, byte unused)
		{
			this(impl, doc);
		}

		public static long getImpl(Selection selection)
		{
			return selection.impl;
		}

		public String getAsHtml()
		{
			return getSelectionHtml(impl);
		}

		public String getAsUnicode()
		{
			return getSelectionUnicode(impl);
		}

		public int getPageNum()
		{
			return getSelectionPageNum(impl);
		}

		public double[] getQuads()
		{
			return getSelectionQuads(impl);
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

	public static class HTTPRequestOptions
	{
		private ObjSet objSet;
		Obj options;

		/**
		 * If creation fails, options stays null, and every setter below then throws
		 * NullPointerException.
		 */
		public HTTPRequestOptions()
		{
			try {
				objSet = new ObjSet();
				options = objSet.createDict();
			} catch (PDFNetException e) {
				System.err.println("Error Occurred when creating HTTPRequestOptions.");
			}
		}

		public void addHeader(String header, String value)
		{
			options.putString(header, value);
		}

		public void restrictDownloadUsage(boolean restrict)
		{
			options.putBool("MINIMAL_DOWNLOAD", restrict);
		}

		public void skipByteRangeTest(boolean skip)
		{
			options.putBool("SKIP_BYTE_RANGE_TEST", skip);
		}

		public void useRemoteFileSize(long fileSize)
		{
			options.putNumber("FORCE_REMOTE_SIZE", fileSize);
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

	public interface DocumentLoadListener
	{
		void onDocumentLoaded();
	}

	public interface TextSearchListener
	{
		void onTextSearchEnd(TextSearchResult result);

		void onTextSearchProgress(int progress);

		void onTextSearchStart();
	}

	public interface RenderingListener
	{
		void onRenderingFinished();

		void onRenderingStarted();
	}

	public interface OnCanvasSizeChangeListener
	{
		void onCanvasSizeChanged();
	}

	public interface PageChangeListener
	{
		void onPageChange(int oldPageNum, int curPageNum, PageChangeState state);
	}

	public interface ActionCompletedListener
	{
		void onActionCompleted(Action action);
	}

	public interface ThumbAsyncListener
	{
		void onThumbReceived(int page, int[] buf, int width, int height);
	}

	public interface PageSlidingListener
	{
		public void onScrollOffsetChanged(int x, int y);
	}

	public interface ErrorReportListener
	{
		void onErrorReportEvent(String errorInfo);
	}

	public interface UniversalDocumentConversionListener
	{
		void onConversionEvent(ConversionState state, int totalPagesConverted);
	}

	public interface DocumentDownloadListener
	{
		void onDownloadEvent(DownloadState state, int pageNum, int pageDownloaded, int pageCount, String message);
	}

    public enum AnnotationManagerMode
	{
		ADMIN_UNDO_OTHERS(1),
		ADMIN_UNDO_OWN(2);
		// lookup of modes by their numeric value
		private static final SparseArray<AnnotationManagerMode> valueMap = new SparseArray<AnnotationManagerMode>(2);
		private final int value;
		static
		{
			for (AnnotationManagerMode obj : AnnotationManagerMode.values())
				valueMap.put(obj.value, obj);
		}
		AnnotationManagerMode(int value)
		{
			this.value = value;
		}
		/**
		 * Returns null for any value other than 1 or 2.
		 */
		public static AnnotationManagerMode valueOf(int value)
		{
			return valueMap.get(value);
		}
		public final int getValue()
		{
			return value;
		}
	};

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

    private void superScrollTo(int x, int y)
    {
        super.scrollTo(x, y);
    }
}
