package com.soldebex.pdf;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 * A view that displays PDF documents.
 */
public class PDFViewCtrl extends ViewGroup {

	private static boolean debugEnabled;

	private ToolManager toolManager;

	private int viewWidth = 0;
	private int viewHeight = 0;
	private int contentWidth = 0;
	private int contentHeight = 0;
	private int horizontalOffset = 0;
	private int verticalScrollOffset = 0;
	private boolean continuousMode = false;

	private boolean isZooming;

	private PagePresentationMode pagePresentationMode;

	protected PDFDoc mDoc;
	private OverScroller scroller;

	private boolean builtInPageSlidingState;

	private DocumentState canvasState;

	private DocumentRenderer renderHandler;

	private long nativeHandle;

	/**
	 * Delivers completed actions to the action listener.
	 */
	public final static class ActionHandler extends Handler {
		private final WeakReference<PDFViewCtrl> ref;

		public ActionHandler(PDFViewCtrl pdfViewCtrl) {
			ref = new WeakReference<>(pdfViewCtrl);
		}

		@Override
		public final void handleMessage(Message message) {
			// if PDFViewCtrl does not exist, return immediately
			PDFViewCtrl pdfViewCtrl = ref.get();
			if (pdfViewCtrl == null)
				return;

			if (getActionListener(pdfViewCtrl) != null) {
				if ((message.obj instanceof Vector)) {
					Vector v = (Vector<?>) message.obj;
					Action curAction = (Action) v.elementAt(0);
					getActionListener(pdfViewCtrl).onActionCompleted(curAction);
				}
			}
		}
	}

	/**
	 * Delivers received thumbnails to the thumbnail listeners.
	 */
	public final static class ThumbHandler extends Handler {
		private final WeakReference<PDFViewCtrl> ref;

		public ThumbHandler(PDFViewCtrl pdfViewCtrl) {
			ref = new WeakReference<>(pdfViewCtrl);
		}

		@Override
		public final void handleMessage(Message message) {
			// if PDFViewCtrl does not exist, return immediately
			PDFViewCtrl pdfViewCtrl = ref.get();
			if (pdfViewCtrl == null)
				return;

			if (getThumbListeners(pdfViewCtrl) != null) {
				if (message.obj instanceof Vector) {
					Vector v = (Vector<?>) message.obj;
					int i = (Integer) v.elementAt(0);
					int[] bitmapData = (int[]) v.elementAt(1);
					int width = (Integer) v.elementAt(2);
					int height = (Integer) v.elementAt(3);

					for (ThumbAsyncListener thumbListener : getThumbListeners(pdfViewCtrl))
						thumbListener.onThumbReceived(i, bitmapData, width, height);
				}
			}
		}
	}

	/**
	 * Handler for error messages
	 */
	public final static class ErrorReportHandler extends Handler {
		private final WeakReference<PDFViewCtrl> ref;

		public ErrorReportHandler(PDFViewCtrl pdfViewCtrl) {
			ref = new WeakReference<>(pdfViewCtrl);
		}

		@Override
		public final void handleMessage(Message message) {
			// if PDFViewCtrl does not exist, return immediately
			PDFViewCtrl pdfViewCtrl = ref.get();
			if (pdfViewCtrl == null)
				return;

			if (getErrorReportListener(pdfViewCtrl) != null) {
				if (message.obj instanceof Vector) {
					Vector v = (Vector<?>) message.obj;
					String errorMessage = (String) v.elementAt(0);
					getErrorReportListener(pdfViewCtrl).onErrorReportEvent(errorMessage);
				}
			}
		}
	}

	/**
	 * For Async document loading
	 */
	public final static class DocumentLoadHandler extends Handler {
		private final WeakReference<PDFViewCtrl> ref;

		public DocumentLoadHandler(PDFViewCtrl pdfViewCtrl) {
			ref = new WeakReference<>(pdfViewCtrl);
		}

		@Override
		public final void handleMessage(Message message) {
			// if PDFViewCtrl does not exist, return immediately
			PDFViewCtrl pdfViewCtrl = ref.get();
			if (pdfViewCtrl == null)
				return;

			// Listeners are told only once the size has changed; the scale lock is lifted first.
			if (getDocumentLoadListeners(pdfViewCtrl) != null && isSizeChanged(pdfViewCtrl)) {
				setScaleLocked(pdfViewCtrl, false);
				for (DocumentLoadListener loadListener : getDocumentLoadListeners(pdfViewCtrl))
					loadListener.onDocumentLoaded();
			}

			// return rendering to normal
			getPageRenderer(pdfViewCtrl).resume();
		}
	}

	/**
	 * For periodic update of view
	 */
	public final static class PeriodicUpdateHandler extends Handler {

		private final WeakReference<PDFViewCtrl> ref;

		public PeriodicUpdateHandler(PDFViewCtrl pdfViewCtrl) {
			ref = new WeakReference<>(pdfViewCtrl);
		}

		@Override
		public final void handleMessage(Message message) {
			// if PDFViewCtrl does not exist, return immediately
			PDFViewCtrl pdfViewCtrl = ref.get();
			if (pdfViewCtrl == null)
				return;

			PDFViewCtrl.renderProgressively(pdfViewCtrl);
			// The delay comes from the value returned by getPageCount2.
			sendEmptyMessageDelayed(0, getPageCount2(pdfViewCtrl));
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
	 * Two-finger pan direction while an annotation is being created.
	 */
	public static final class ModeConstants {
		public static final int SCALE_LIMIT;
		public static final int VERTICAL;
		public static final int HORIZONTAL;
		public static final int NONE;
		private static final int[] VALUES;

		static {
			SCALE_LIMIT = 1;
			VERTICAL = 2;
			HORIZONTAL = 3;
			NONE = 4;
			VALUES = new int[]{1, 2, 3, 4};
		}

		protected ModeConstants() {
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
		DocumentState.setStartX(canvasState, getScrollX());
		DocumentState.setStartY(canvasState, getScrollY());

		// in case we are on the 'sliding page' mode
		if (DocumentState.isPageSliding(canvasState) && mDoc != null)
			return canvasState.fling(velocityX, velocityY);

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
		if (!DocumentState.isPageSliding(canvasState)){
			pageRenderer.cancel();
		}

		if (toolManager != null)
			toolManager.onFlingStop();

		// The start is reset to zero before listeners are told, so they get 0,0.
		DocumentState.setStartX(canvasState, 0);
		DocumentState.setStartY(canvasState, 0);
		// inform pageSliding scroll offset changed
		if (pageSlidingListeners != null) {
			for (PageSlidingListener listener : pageSlidingListeners) {
				listener.onScrollOffsetChanged(DocumentState.getStartX(canvasState), DocumentState.getStartY(canvasState));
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
		if (DocumentState.isPageSliding(canvasState) ||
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
		if (!DocumentState.isScaleBlocked(canvasState) && builtInPageSlidingState && !isContinuousPagePresentationMode(pagePresentationMode)) {

			// in case we are on the 'sliding page' mode
			if (DocumentState.isPageSliding(canvasState) && mDoc != null) {
				// While page sliding, scaling is ignored once the horizontal drag reaches the
				// slide threshold or the direction is locked.
				if (!(Math.abs(DocumentState.getDeltaX(canvasState)) < DocumentState.getThreshold(canvasState)))
					return true;

				if (DocumentState.isDirectionLocked(canvasState))
					return true;

				scrollToPage(getPageNumberFromScreenPt(detector.getFocusX(), detector.getFocusY()));
				DocumentState.setPageSliding(canvasState, true);
			}

		}

		if (isCoverPage == false) {
			if (mDoc != null) {

				isPageVisible = true;
				maxZoom = detector.getFocusX();
				pivotScreenY = detector.getFocusY();
				// A negative value marks the first scale event after scale begin; the focus is
				// seeded so the first difference is zero.
				if (zoomEnd < 0) zoomEnd = maxZoom;
				if (zoomFocusX < 0) zoomFocusX = pivotScreenY;

				// The focus movement since the last event is scrolled so the content follows the
				// fingers as they move.
				float diffX = -maxZoom + zoomEnd;
				float diffY = -pivotScreenY + zoomFocusX;

				zoomEnd = maxZoom;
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
			if (DocumentState.isPageSliding(canvasState) && mDoc != null) {
				if (isInitialized && (toolManager != null && toolManager.isCreatingAnnotation()))
					return false;
				if (!(Math.abs(DocumentState.getDeltaX(canvasState)) < DocumentState.getThreshold(canvasState)))
					return false;

				if (DocumentState.isDirectionLocked(canvasState))
					return false;

				scrollToPage(getPageNumberFromScreenPt(detector.getFocusX(), detector.getFocusY()));
				DocumentState.setPageSliding(canvasState, true);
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
		if (!DocumentState.isScaleBlocked(canvasState) && builtInPageSlidingState && !isContinuousPagePresentationMode(pagePresentationMode)) {

			// in case we are on the 'sliding page' mode
			if (DocumentState.isPageSliding(canvasState) && mDoc != null) {
				if (!(Math.abs(DocumentState.getDeltaX(canvasState)) < DocumentState.getThreshold(canvasState)))
					return;

				if (DocumentState.isDirectionLocked(canvasState))
					return;

				scrollToPage(getPageNumberFromScreenPt(detector.getFocusX(), detector.getFocusY()));
				DocumentState.setPageSliding(canvasState, true);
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

		DocumentState.setPageSliding(canvasState, false);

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
		if (DocumentState.isScaleBlocked(canvasState))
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
			if (!DocumentState.isPageSliding(canvasState) && isRenderingStateActive()) {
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
				if (!DocumentState.isPageSliding(canvasState)) {

					int scrollPosX = getScrollX();

					int lastX;
					// Before scrolling has started outside continuous mode, the last x is reset to
					// 0 and is not taken from the scroll position.
					if (DocumentState.hasStartedScroll(canvasState) || continuousMode)
						lastX = scrollPosX;
					else
						lastX = 0;

					DocumentState.setLastX(canvasState, lastX);
					DocumentState.setLastY(canvasState, getScrollY());

					if (pageSlidingListeners != null) {
						for (PageSlidingListener listener : pageSlidingListeners) {
							listener.onScrollOffsetChanged(
									DocumentState.getStartX(canvasState),
									DocumentState.getStartY(canvasState));
						}
					}
				}

				canvasState.onScrollTouch(e2);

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
			if (DocumentState.isPageSliding(canvasState)) {
				if (toolManager != null && toolManager.isCreatingAnnotation() && e2.getPointerCount() == 2) {
					// no scrolling while two fingers are used during annotation creation
					return true;
				}
			}

			DocumentState.setTouchLocked(canvasState, false);

			float pageX2 = e2.getX();
			float pageY2 = e2.getY();
			// The scroll amount is the distance from the recorded page point, now on screen, to
			// the finger, so the content follows the finger and does not build up per-event
			// deltas.
			double scrolledDistanceScreen[] = convPagePtToScreenPt(pageOffsetX, pageOffsetY, currentPage2);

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
}
