package com.soldebex.pdf;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.pdf.pool.RectPool;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {

	
	// debug flags
	
	static boolean debugDrawEnabled;
	static boolean debugLogging;
	private static boolean debugEnabled;
	
	
	
	// ingredients
	
	protected PDFDoc mDoc;
	private ToolManager toolManager;
	private ExternalAnnotManager annotManager;

	private DocumentRenderer renderHandler;
	private OutlineLoader pageRenderer;
	private TileRenderer canvasLayout;
	private SparseArray<android.graphics.Rect> pageRects = new SparseArray<android.graphics.Rect>();	// page boxes recorded while drawing offscreen
	private Set<Long> annotKeys = new HashSet<Long>(); // keys of annotation tiles that are not drawn
	
	private OverScroller scroller;
	private OverScroller scrollerG;
	private OverScroller flingScroller;
	
	private final PageChangeHandler bitmapHandler;		
	private final ActionHandler actionHandler;
	
	private Bitmap cachedBitmap;	
	
	
	// caching and lists
	
	private final Lock drawLock = new ReentrantLock();
	private final Lock renderLock2 = new ReentrantLock();
		
	private int availableTileBytes; 
	
	private List<Integer> pendingPages;
	private TileRenderer.AnnotState[] annotStates;
		
	
	// view sizes		
	
	private int viewWidth = 0;
	private int viewHeight = 0;	
	private int contentWidth = 0;
	private int contentHeight = 0;
	private int canvasScrollXStore = 0;
	private int horizontalOffset = 0;
	private int edgeEffectY = 0;
	private int verticalScrollOffset = 0;	
	
	private boolean continuousMode = false;	
	
	
	// presentation
	
	private PagePresentationMode pagePresentationMode;	
	private PageLayout canvasState;
	private int canvasId;
	
	private boolean isZooming;
	private boolean animating;
	
	private boolean flagR;
	private boolean flagT;
	
	
	// useful rectangles

	private android.graphics.Rect viewRect = new android.graphics.Rect();	// the visible window in canvas coords
	private android.graphics.Rect tileRect = new android.graphics.Rect();	// visible part of a page in canvas coords
	private android.graphics.Rect bufferRectC = new android.graphics.Rect();	// the whole page in canvas coords
	private android.graphics.Rect intersectRect = new android.graphics.Rect(); // visible part of a page, relative to the page's origin
	private android.graphics.Rect bitmapRect = new android.graphics.Rect();	// PageItem's rectangle
	
	
	// matrix and float rects used by onDraw
	
	private Matrix drawMatrix;
	private Matrix matrixB;
	
	private RectF floatRectA = new RectF();
	private RectF rectFA;
	private RectF destRect = new RectF();
	private RectF floatRectC = new RectF();
	
	private RectF rectFB;	
	
	
	// drawing assets
		
	private Paint bitmapPaint;	
	
	private Paint debugPaintBase;
	private Paint debugPaint1;
	private Paint debugPaint2;	
	private Paint debugPaint3;		
		
	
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
					OutlineLoader.setDrawn(pageRenderer, false);					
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

	
	// handlers start here
	
	
	public final static class ThumbHandler extends Handler 
	{
		/**
		 * Handlers hold the view only weakly so queued messages do not keep a detached view alive;
		 * a message that arrives after collection is ignored.
		 */
		private final WeakReference<PDFViewCtrl> ctrlRef;

		public ThumbHandler(PDFViewCtrl ctrl) 
		{			
		   ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
		}

		@Override
		public final void handleMessage(Message msg) 
		{														
			PDFViewCtrl ctrl = ctrlRef.get();
			
            if ((ctrl != null) && (getThumbListeners(ctrl) != null))
            {                  		
				Object someOBj = msg.obj;
				
				if(someOBj instanceof Vector<?>)
				{
					Vector<?> genVector = (Vector<?>)someOBj;
					
					// Payload layout: element 0 is the page number, 1 the pixel buffer, 2 the
					// width and 3 the height. Any other types throw ClassCastException.
					int pageNum = (Integer)genVector.elementAt(0);
					int [] buf = (int[])(genVector.elementAt(1));
					int width = (Integer)genVector.elementAt(2);
					int height = (Integer)genVector.elementAt(3);
					
					ArrayList<ThumbAsyncListener> thumbList = PDFViewCtrl.getThumbListeners(ctrl);
						
					for (ThumbAsyncListener m: thumbList) 
					{
						m.onThumbReceived(pageNum, buf, width, height);
					}
				}
			}		
		}
	}
	
	
	public final static class ActionHandler extends Handler 
	{
		private final WeakReference<PDFViewCtrl> ctrlRef;

		public ActionHandler(PDFViewCtrl ctrl)
		{			
		   ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
		}

		@Override
		public final void handleMessage(Message msg) 
		{
			PDFViewCtrl ctrl = ctrlRef.get();
			
            if ((ctrl != null) && (getActionListener(ctrl) != null))
            {                  				
				Object someOBj = msg.obj;
				
				if(someOBj instanceof Vector<?>)
				{
					Vector<?> genVector = (Vector<?>)someOBj;
					
					Action action = (Action)genVector.elementAt(0);
					
					getActionListener(ctrl).onActionCompleted(action);
				}
			}					
		}
	}


	public final static class ErrorReportHandler extends Handler 
	{
		private final WeakReference<PDFViewCtrl> ctrlRef;

		public ErrorReportHandler(PDFViewCtrl ctrl)
		{			
		   ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
		}

		@Override
		public final void handleMessage(Message msg) 
		{			
			PDFViewCtrl ctrl = ctrlRef.get();
			
            if ((ctrl != null) && (getErrorReportListener(ctrl) != null))
            {                  				
				Object someOBj = msg.obj;
				
				if(someOBj instanceof Vector<?>)
				{
					Vector<?> genVector = (Vector<?>)someOBj;
					
					String message = (String)genVector.elementAt(0);
					
					getErrorReportListener(ctrl).onErrorReportEvent(message);
				}
			}					
		}
	}
	
	
	public final static class LongPressHandler extends Handler 
	{
		private final WeakReference<PDFViewCtrl> ctrlRef;

		public LongPressHandler(PDFViewCtrl ctrl)
		{			
		   ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
		}

		@Override
		public final void handleMessage(Message msg) 
		{		
			PDFViewCtrl ctrl = ctrlRef.get();
			
            if (ctrl != null)
            {                  				
				// The long press is delivered with the last recorded motion event and then marked
				// as handled.
				ctrl.onLongPress(getLastMotionEvent(ctrl));	
				
				setLongPressHandled(ctrl, true);						
			}					
		}
	}
	
	
	public final static class CustomEventHandler extends Handler 
	{
		private final WeakReference<PDFViewCtrl> ctrlRef;

		public CustomEventHandler(PDFViewCtrl ctrl) 
		{			
		   ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
		}

		@Override
		public final void handleMessage(Message msg) 
		{
			PDFViewCtrl ctrl = ctrlRef.get();

			if (ctrl  != null && getToolManager2(ctrl) != null)
				getToolManager2(ctrl).onCustomEvent(getJsEventData(ctrl));				
		}
	}
}
