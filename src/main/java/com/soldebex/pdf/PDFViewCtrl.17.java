package com.soldebex.pdf;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.OverScroller;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.FormatUtil;
import unnamed.RolloutParameterAdapter;

public class PDFViewCtrl extends ViewGroup {
	private static boolean debugEnabled = false;
	static boolean debugLogging = false;
	static boolean debugDrawEnabled = false;
    private ExternalAnnotManager annotManager;
    private int currentPage3;
    private int scrollY;
    private boolean isDocumentOpen = false;
    private boolean docLocked;
    private final Lock renderLock = new ReentrantLock();
    private int cutoutLeft = 0;
    private int cutoutTop = 0;
    private int conversionSequence = 3;
    private int cacheSize = 3;
    private SparseArray<android.graphics.Rect> pageRects = new SparseArray<android.graphics.Rect>();
    private boolean isZooming;
    private boolean flagR;
    private int canvasId;
    private int colorPostProcessColor;
    private int canvasOffsetX;
    private int availableTileBytes;
    private AnnotTileStore tileCache;
    private OverScroller scroller;
    private DocumentRenderer renderHandler;

    /**
     * Handlers that forward the events posted by the native callbacks to the listeners
     * on the handler's thread.
     */
    public static final class SingleTapHandler extends Handler {
        /**
         * A weak reference keeps a queued message from holding the view, and so its Activity, in
         * memory; every handler returns quietly once the view is collected.
         */
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public SingleTapHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                if (getToolManager2(ctrl) != null) {
                    getToolManager2(ctrl).onPostSingleTapConfirmed();
                }
            }
        }
    }

    //region PDFViewCtrl inner class RenderHandler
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

    public static final class DocumentLoadHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public DocumentLoadHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        @SuppressWarnings("unchecked")
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                // Listeners are notified only when the size-changed check passes, and the scale
                // lock is released first so listeners see an unlocked scale. The progress
                // indicator call below runs in both cases.
                if (getDocumentLoadListeners(ctrl) != null && isSizeChanged(ctrl)) {
                    setScaleLocked(ctrl, false);
                    // Iterating a CopyOnWriteArrayList lets a listener unregister itself inside
                    // onDocumentLoaded without a ConcurrentModificationException.
                    for (DocumentLoadListener documentLoaded : (CopyOnWriteArrayList<DocumentLoadListener>) getDocumentLoadListeners(ctrl)) {
                        documentLoaded.onDocumentLoaded();
                    }
                }

                getDocConversionHandler(ctrl).showProgressIndicator();
            }
        }
    }

    public static final class RenderingFinishedHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public RenderingFinishedHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                ctrl.requestRendering();
                // requestRendering runs for every message; only what == 1 also tells the tool
                // manager that rendering finished.
                if (msg.what == 1) {
                    // Rendering finished
                    if (getToolManager2(ctrl) != null) {
                        getToolManager2(ctrl).onRenderingFinished();
                    }
                }
            }
        }
    }
    //endregion

    public static final class ThumbHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public ThumbHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        @SuppressWarnings("unchecked")
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl == null || getThumbListeners(ctrl) == null) return;
            // Only messages whose obj is a Vector are read; its layout must match what
            // ThumbAsyncHandlerProc packs: page number, int[] pixel data, width, height, in that
            // order.
            if (msg.obj instanceof Vector) {
                Vector v = (Vector) msg.obj;
                // The casts assume the boxed types the producer adds; changing the order or types
                // on either side throws ClassCastException here on the handler's thread.
                int pageNumber = (Integer) v.elementAt(0);
                int data[] = (int[]) v.elementAt(1);
                int width = (Integer) v.elementAt(2);
                int height = (Integer) v.elementAt(3);

                // The listener list is iterated directly, so a listener that adds or removes thumb
                // listeners during onThumbReceived can break this loop.
                for (ThumbAsyncListener listener : (ArrayList<ThumbAsyncListener>) getThumbListeners(ctrl)) {
                    listener.onThumbReceived(pageNumber, data, width, height);
                }
            }
        }
    }

    public static final class ActionHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public ActionHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        @SuppressWarnings("unchecked")
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl == null || getActionListener(ctrl) == null) return;
            if (msg.obj instanceof Vector) {
                Vector v = (Vector) msg.obj;
                Action action = (Action) v.elementAt(0);
                getActionListener(ctrl).onActionCompleted(action);
            }
        }
    }

    public static final class ErrorReportHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public ErrorReportHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        @SuppressWarnings("unchecked")
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl == null || getErrorReportListener(ctrl) == null) return;
            if (msg.obj instanceof Vector) {
                Vector v = (Vector) msg.obj;
                String action = (String) v.elementAt(0);
                getErrorReportListener(ctrl).onErrorReportEvent(action);
            }
        }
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
                                    PageChangeHandler.BitmapPool.getInstance().recycle(r);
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
                        logWrapper(1, RolloutParameterAdapter.appendAndBuild(Debug.getNativeHeapAllocatedSize() / 1048576L, "MB", sb),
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

    }
    // endregion
}
