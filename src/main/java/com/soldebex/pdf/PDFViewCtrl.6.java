package com.soldebex.pdf;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.SDFDoc;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * View that lays out and scrolls document pages, holding native-side handles and the locks that
 * guard drawing and the open document.
 */
public class PDFViewCtrl extends ViewGroup {

	private static boolean sGlobalOption;
	private ToolManager toolManager;
	private boolean mOptionEnabled;
	final private Lock renderLock2 = new ReentrantLock();
	private SparseArray<android.graphics.Rect> pageRects = new SparseArray<>();
	private int viewWidth = 0;
	private int viewHeight = 0;
	private int contentWidth = 0;
	private int contentHeight = 0;
	private int horizontalScrollOffset = 0;
	private int mHorizontalScrollOffset = 0;
	private boolean continuousMode = false;
	private final UpdateHandler bitmapCache;
	private boolean isZooming;
	private boolean flagT;
	private int canvasId;
	private CopyOnWriteArrayList<DocumentDownloadListener> documentDownloadListeners;
	private List<Integer> pendingPages;
	private int colorPostProcessColor;
	private int canvasOffsetX;
	private int availableTileBytes;
	private PDFViewCtrlCache tileCache;
	private OverScroller scroller;
	private OverScroller scrollerG;
	private DocumentRenderer renderHandler;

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
			if (ctrl != null && PDFViewCtrl.getThumbListeners(ctrl) != null) {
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

					for (ThumbAsyncListener listener : PDFViewCtrl.getThumbListeners(ctrl)) {
						listener.onThumbReceived(requestPageNumber, buf, sizeX, sizeY);
					}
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
	 * Passes the view's current JS event data to the tool manager. The message contents are never
	 * read, so any message triggers it.
	 */
	public static final class CustomEventHandler extends Handler {
		// WeakReference to the outer class's instance.
		private final WeakReference<PDFViewCtrl> ctrlRef;

		public CustomEventHandler(PDFViewCtrl ctrl) {
			ctrlRef = new WeakReference<>(ctrl);
		}

		@Override
		public final void handleMessage(Message message) {
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl != null && PDFViewCtrl.getToolManager2(ctrl) != null) {
				PDFViewCtrl.getToolManager2(ctrl).onCustomEvent(PDFViewCtrl.getJsEventData(ctrl));
			}
		}
	}

	/**
	 * Runs on document load. Listeners are told only when a size change is detected, and scale
	 * lock is cleared before they run so they can rescale. The page renderer is refreshed either
	 * way.
	 */
	public static final class DocumentLoadHandler extends Handler {
		// WeakReference to the outer class's instance.
		private final WeakReference<PDFViewCtrl> ctrlRef;

		public DocumentLoadHandler(PDFViewCtrl ctrl) {
			ctrlRef = new WeakReference<>(ctrl);
		}

		@Override
		public final void handleMessage(Message message) {
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl != null) {
				if (PDFViewCtrl.getDocumentLoadListeners(ctrl) != null) {
					if (PDFViewCtrl.isSizeChanged(ctrl)) {
						PDFViewCtrl.setScaleLocked(ctrl, false);
						for (DocumentLoadListener listener : PDFViewCtrl.getDocumentLoadListeners(ctrl)) {
							listener.onDocumentLoaded();
						}
					}
				}
				PDFViewCtrl.getPageRenderer(ctrl).refresh();
			}
		}
	}

	/**
	 * Coalesces update requests into at most one queued message of type 0.
	 */
	public static final class UpdateHandler extends Handler {
		// WeakReference to the outer class's instance.
		private final WeakReference<PDFViewCtrl> ctrlRef;

		public UpdateHandler(PDFViewCtrl ctrl) {
			ctrlRef = new WeakReference<>(ctrl);
		}

		/**
		 * Marks scrolling as animating and queues an update only if none is pending, so many calls
		 * between frames cost one update.
		 */
		public final void scheduleUpdate() {
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl != null) {

				PDFViewCtrl.setScrollAnimating(ctrl, true);
				if (!hasMessages(0)) {
					sendEmptyMessage(0);
				}
			}
		}

		/**
		 * Skips the update once the native handle is 0, which happens after destroy. Memory is
		 * purged before each update. A PDFNetException from update is swallowed, so a failed frame
		 * waits for the next request.
		 */
		@Override
		public final void handleMessage(Message message) {
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl != null) {
				if (PDFViewCtrl.getNativePtr(ctrl) != 0) {
					ctrl.purgeMemory();
					try {
						ctrl.update();
					} catch (PDFNetException ignored) {
					}
				}
			}
		}
	}

	/**
	 * Every message asks for rendering. Only what == 1 also tells the tool manager that rendering
	 * has finished.
	 */
	public static final class RenderingFinishedHandler extends Handler {
		// WeakReference to the outer class's instance.
		private final WeakReference<PDFViewCtrl> ctrlRef;

		public RenderingFinishedHandler(PDFViewCtrl ctrl) {
			ctrlRef = new WeakReference<>(ctrl);
		}

		@Override
		public final void handleMessage(Message message) {
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl != null) {
				ctrl.requestRendering();

				if (message.what == 1) {
					if (PDFViewCtrl.getToolManager2(ctrl) != null) {
						PDFViewCtrl.getToolManager2(ctrl).onRenderingFinished();
					}
				}
			}
		}
	}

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
		if (thumbListeners == null) {
			thumbListeners = new ArrayList<>();
		}
		if (!thumbListeners.contains(listener)) {
			thumbListeners.add(listener);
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
				isTextSearching2 = true;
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
		mTouchHelper.removeMessages(0);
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
		mTouchHelper.removeMessages(0);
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
		PageChangeHandler.BitmapPool.getInstance().clear();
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
}
