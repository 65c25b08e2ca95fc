package com.soldebex.pdf;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.OverScroller;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.FormatUtil;

public class PDFViewCtrl extends ViewGroup
{
	private final Lock cacheLock = new ReentrantLock();

	private Set<Long> trackedIds = new HashSet<>();
	private boolean animatingScroll;
	private boolean isScaleLocked;
	private boolean pageErrorDetected;
	private boolean isZooming;
	private int scrollY;
	private DocumentRenderer renderHandler;

	private AnnotTileStore tileCache;
	private OverScroller scroller;

	private boolean hasPendingLayout;
	private int availableTileBytes;
	private int currentRenderPage;
	private int layoutVersion;
	private boolean renderPending;
	private boolean layoutRequested;
	private boolean isFlinging;

	private ExternalAnnotManager annotManager;
	private int pendingPage;

	static boolean debugDrawEnabled;
	static boolean debugLogging;
	private static boolean debugEnabled;
	private static int sDeviceClass;

	public static final class ActionHandler extends Handler
	{
		private final WeakReference<PDFViewCtrl> ctrlRef;
		public ActionHandler(PDFViewCtrl ctrl) {
			ctrlRef = new WeakReference<>(ctrl);
		}
		@Override
		public final void handleMessage(Message obj) {
			PDFViewCtrl ctrl = ctrlRef.get();
			// The message payload must be a Vector whose first element is the completed Action;
			// any other payload is dropped without notice.
			if (ctrl != null && PDFViewCtrl.getActionListener(ctrl) != null && (obj.obj instanceof Vector)) {
				Action act = (Action)((Vector)obj.obj).elementAt(0);
				PDFViewCtrl.getActionListener(ctrl).onActionCompleted(act);
			}
		}
	}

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

	public interface DocumentLoadListener {
		public void onDocumentLoaded();
	}

	public static final class CustomEventHandler extends Handler
	{
		private final WeakReference<PDFViewCtrl> ctrlRef;
		public CustomEventHandler(PDFViewCtrl ctrl) {
			ctrlRef = new WeakReference<>(ctrl);
		}
		@Override
		public final void handleMessage(Message obj) {
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl == null) {
				return;
			}
			ToolManager tm = PDFViewCtrl.getToolManager2(ctrl);
			if (tm != null) {
				tm.onCustomEvent(PDFViewCtrl.getJsEventData(ctrl));
			}
		}
	}

	public static final class DocumentLoadHandler extends Handler
	{
		private final WeakReference<PDFViewCtrl> ctrlRef;
		public DocumentLoadHandler(PDFViewCtrl ctrl) {
			ctrlRef = new WeakReference<>(ctrl);
		}
		@Override
		public final void handleMessage(Message obj) {
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl == null) {
				return;
			}
			CopyOnWriteArrayList<DocumentLoadListener> list = PDFViewCtrl.getDocumentLoadListeners(ctrl);
			// Listeners are notified only when isSizeChanged reports true, and the scale lock is
			// cleared before they run so they may change the zoom. The page renderer is refreshed
			// in either case.
			if (list != null && PDFViewCtrl.isSizeChanged(ctrl)) {
				PDFViewCtrl.setScaleLocked(ctrl, false);
				Iterator i_docload_list = list.iterator();
				while (i_docload_list.hasNext()) {
					((DocumentLoadListener)i_docload_list.next()).onDocumentLoaded();
				}
			}
			PDFViewCtrl.getPageRenderer(ctrl).refresh();
		}
	}

	public static final class ErrorReportHandler extends Handler
	{
		private final WeakReference<PDFViewCtrl> ctrlRef;
		public ErrorReportHandler(PDFViewCtrl ctrl) {
			ctrlRef = new WeakReference<>(ctrl);
		}
		@Override
		public final void handleMessage(Message obj) {
			PDFViewCtrl ctrl = ctrlRef.get();
			// The payload must be a Vector whose first element is the error text as a String; any
			// other payload is ignored.
			if (ctrl != null && PDFViewCtrl.getErrorReportListener(ctrl) != null && (obj.obj instanceof Vector)) {
				String error_msg = (String)((Vector)obj.obj).elementAt(0);
				PDFViewCtrl.getErrorReportListener(ctrl).onErrorReportEvent(error_msg);
			}
		}
	}

	public interface PageChangeListener {
		public void onPageChange(int page_over, int page_current, PageChangeState change_state);
	}

	public static final class PeriodicUpdateHandler extends Handler
	{
		private final WeakReference<PDFViewCtrl> ctrlRef;
		public PeriodicUpdateHandler(PDFViewCtrl ctrl) {
			ctrlRef = new WeakReference<>(ctrl);
		}
		@Override
		public final void handleMessage(Message obj) {
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl != null) {
				PDFViewCtrl.renderProgressively(ctrl);
				// The handler schedules itself again after every run, so progressive rendering
				// keeps repeating as long as the view is still reachable.
				sendEmptyMessageDelayed(0, PDFViewCtrl.getPageCount2(ctrl));
			}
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

	public static final class RenderingFinishedHandler extends Handler
	{
		private final WeakReference<PDFViewCtrl> ctrlRef;
		public RenderingFinishedHandler(PDFViewCtrl ctrl) {
			ctrlRef = new WeakReference<>(ctrl);
		}
		@Override
		public final void handleMessage(Message obj) {
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl == null) {
				return;
			}
			ctrl.requestRendering();
			// Every message asks for rendering again, but the tool manager hears that rendering
			// has finished only when what is 1.
			if (obj.what == 1) {
				ToolManager tm = PDFViewCtrl.getToolManager2(ctrl);
				if (tm != null) {
					tm.onRenderingFinished();
				}
			}
		}
	}

	public static final class SingleTapHandler extends Handler
	{
		private final WeakReference<PDFViewCtrl> ctrlRef;
		public SingleTapHandler(PDFViewCtrl ctrl) {
			ctrlRef = new WeakReference<>(ctrl);
		}
		@Override
		public final void handleMessage(Message obj) {
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl == null) {
				return;
			}
			ToolManager tm = PDFViewCtrl.getToolManager2(ctrl);
			if (tm != null) {
				tm.onPostSingleTapConfirmed();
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

	public class RenderCallback {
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
	}

}
