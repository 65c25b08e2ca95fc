// Stand-in for the PDF SDK's core (a renderer that can't be had here): the native half of PDFViewCtrl, the
// calls the view makes on its core. One View per handle keeps the document, the view's size, zoom, scroll
// position, current page and undo history; pages are laid out one under another (continuous modes) or one
// at a time, with the sizes PDFBox reads. It renders no tiles (the view draws page pictures through
// PDFDraw) and finds no text; the calls it has no work for return an empty answer.
package com.soldebex.pdf;

import com.soldebex.common.Handles;
import com.soldebex.common.PDFNetException;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class PDFViewCtrlNative {
    private PDFViewCtrlNative() {
    }

    /** The state of one view of the core. */
    static final class View {
        final Object owner;
        DocumentRenderer renderer;
        TileRenderer tiles;
        /** Counts the changes to the document, so that pictures of an older state are drawn again. */
        int version;
        PDFDoc doc;
        int width;
        int height;
        double zoom = 1.0;
        int current = 1;
        double scrollX;
        double scrollY;
        int viewMode = 1;
        int refViewMode = 1;
        int presentation = 1;
        int spacing = 10;
        int rotation;
        /** Snapshots: the document's bytes after each recorded edit, with the edit's info. */
        final ArrayDeque<Object[]> undo = new ArrayDeque<>();
        final ArrayDeque<Object[]> redo = new ArrayDeque<>();
        byte[] initial;
        final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

        View(Object owner) {
            this.owner = owner;
        }

        int pages() {
            return doc == null ? 0 : doc.getPageCount();
        }

        boolean continuous() {
            // SINGLE_CONT, FACING_CONT, FACING_COVER_CONT and the vertical modes scroll through all pages
            return presentation == 1 || presentation == 3 || presentation == 5 || presentation >= 6;
        }

        /** Page [n]'s size in points as shown: its crop box, turned by its own and the view's rotation. */
        double[] pageSize(int n) {
            Page page = doc.getPage(n);
            Rect box = page.getCropBox();
            double w = Math.abs(box.x2 - box.x1);
            double h = Math.abs(box.y2 - box.y1);
            return (page.getRotation() + rotation) % 2 == 1 ? new double[]{h, w} : new double[]{w, h};
        }

        /** The zoom that fits the widest page across (1), the page into the view (0) or its height (2). */
        double refZoom(int mode) {
            if (doc == null || width <= 0 || height <= 0 || pages() == 0) return 1.0;
            double maxW = 0;
            double maxH = 0;
            for (int n = 1; n <= pages(); n++) {
                double[] size = pageSize(n);
                maxW = Math.max(maxW, size[0]);
                maxH = Math.max(maxH, size[1]);
            }
            double fitWidth = (width - 2.0 * spacing) / maxW;
            double fitHeight = (height - 2.0 * spacing) / maxH;
            return mode == 1 ? fitWidth : mode == 2 ? fitHeight : mode == 0 ? Math.min(fitWidth, fitHeight) : zoom;
        }

        /** Page rects (page, x1, y1, x2, y2) in canvas pixels: one column, centred, [spacing] apart. */
        double[] rects() {
            int count = continuous() ? pages() : (pages() == 0 ? 0 : 1);
            double[] rects = new double[count * 5];
            double y = spacing;
            double canvasWidth = canvasWidth();
            for (int i = 0; i < count; i++) {
                int n = continuous() ? i + 1 : current;
                double[] size = pageSize(n);
                double w = size[0] * zoom;
                double h = size[1] * zoom;
                double x = (canvasWidth - w) / 2;
                rects[i * 5] = n;
                rects[i * 5 + 1] = x;
                rects[i * 5 + 2] = y;
                rects[i * 5 + 3] = x + w;
                rects[i * 5 + 4] = y + h;
                y += h + spacing;
            }
            return rects;
        }

        double canvasWidth() {
            double widest = 0;
            for (int n = 1; n <= pages(); n++) widest = Math.max(widest, pageSize(n)[0] * zoom);
            return Math.max(width, widest + 2 * spacing);
        }

        double canvasHeight() {
            double[] rects = rects();
            double bottom = rects.length == 0 ? 0 : rects[rects.length - 1] + spacing;
            return Math.max(height, bottom);
        }

        double[] rectOf(int page) {
            double[] rects = rects();
            for (int i = 0; i + 4 < rects.length; i += 5) {
                if ((int) rects[i] == page) return new double[]{rects[i + 1], rects[i + 2], rects[i + 3], rects[i + 4]};
            }
            return null;
        }

        void clampScroll() {
            scrollX = Math.max(0, Math.min(scrollX, canvasWidth() - width));
            scrollY = Math.max(0, Math.min(scrollY, canvasHeight() - height));
        }

        boolean showPage(int page) {
            if (page < 1 || page > pages()) return false;
            current = page;
            double[] r = rectOf(page);
            if (r != null) scrollY = r[1] - spacing;
            clampScroll();
            return true;
        }

        /** The page under canvas point x, y; -1 for none. */
        int pageAt(double x, double y) {
            double[] rects = rects();
            for (int i = 0; i + 4 < rects.length; i += 5) {
                if (x >= rects[i + 1] && x <= rects[i + 3] && y >= rects[i + 2] && y <= rects[i + 4]) return (int) rects[i];
            }
            return -1;
        }

        /** Canvas pixels of point x, y in page [page]'s coordinates (points, origin at the lower left). */
        double[] pageToCanvas(double x, double y, int page) {
            double[] r = rectOf(page <= 0 ? current : page);
            if (r == null) return new double[]{x, y};
            return new double[]{r[0] + x * zoom, r[3] - y * zoom};
        }

        double[] canvasToPage(double x, double y, int page) {
            int n = page <= 0 ? Math.max(1, pageAt(x, y)) : page;
            double[] r = rectOf(n);
            if (r == null) return new double[]{x, y};
            return new double[]{(x - r[0]) / zoom, (r[3] - y) / zoom};
        }
    }

    private static final Map<Long, View> views = new ConcurrentHashMap<>();
    private static final AtomicLong nextView = new AtomicLong(1);

    private static View view(long handle) {
        View view = views.get(handle);
        if (view == null) throw new PDFNetException("no view " + handle);
        return view;
    }

    public static long Create(Object owner, DocumentRenderer renderer, TileRenderer tiles) {
        long handle = nextView.getAndIncrement();
        View view = new View(owner);
        view.renderer = renderer;
        view.tiles = tiles;
        views.put(handle, view);
        return handle;
    }

    /** Draws the visible pages as they are now and asks the view to show them. */
    public static void RequestRender(long h) {
        View v = view(h);
        if (v.renderer == null || v.doc == null || v.width <= 0 || v.height <= 0) return;
        double[] rects = GetPageRects(h, v.scrollX, v.scrollY, v.scrollX + v.width, v.scrollY + v.height);
        v.renderer.render(v.doc, rects, v.version, v.tiles, GetCurCanvasId(h));
        if (v.owner instanceof android.view.View) ((android.view.View) v.owner).postInvalidate();
    }

    /** Something on a page changed (an annotation, a field). */
    public static void Update(long h, long annot, int page) {
        view(h).version++;
        RequestRender(h);
    }

    public static void Update(long h, long rect) {
        view(h).version++;
        RequestRender(h);
    }

    public static void Update(long h, boolean all) {
        view(h).version++;
        RequestRender(h);
    }

    public static void Destroy(long h) {
        views.remove(h);
    }

    public static void SetDoc(long h, long docHandle) {
        View v = view(h);
        v.doc = Handles.get(docHandle);
        v.current = 1;
        v.scrollX = 0;
        v.scrollY = 0;
        v.undo.clear();
        v.redo.clear();
        v.initial = v.doc == null ? null : v.doc.snapshot();
        v.version++;
        v.zoom = v.refZoom(v.refViewMode);
    }

    public static void CloseDoc(long h) {
        View v = view(h);
        v.doc = null;
        v.current = 1;
    }

    public static int GetPagesCount(long h) {
        return view(h).pages();
    }

    public static int GetCurrentPage(long h) {
        View v = view(h);
        if (v.doc == null) return 0;
        if (v.continuous()) {
            int page = v.pageAt(v.canvasWidth() / 2, v.scrollY + v.height / 2.0);
            if (page > 0) v.current = page;
        }
        return Math.min(v.current, v.pages());
    }

    public static boolean SetCurrentPage(long h, int page) {
        return view(h).showPage(page);
    }

    public static boolean GotoFirstPage(long h) {
        return view(h).showPage(1);
    }

    public static boolean GotoLastPage(long h) {
        View v = view(h);
        return v.showPage(v.pages());
    }

    public static boolean GotoNextPage(long h) {
        return view(h).showPage(GetCurrentPage(h) + 1);
    }

    public static boolean GotoPreviousPage(long h) {
        return view(h).showPage(GetCurrentPage(h) - 1);
    }

    public static int GetCurCanvasId(long h) {
        View v = view(h);
        return v.continuous() ? 1 : v.current;
    }

    public static void OnSize(long h, int width, int height, int oldWidth, boolean keep) {
        View v = view(h);
        boolean fitted = v.viewMode != 3;
        v.width = width;
        v.height = height;
        if (fitted) v.zoom = v.refZoom(v.viewMode);
        v.clampScroll();
    }

    public static void UpdatePageLayout(long h) {
        view(h).clampScroll();
    }

    public static double GetZoom(long h) {
        return view(h).zoom;
    }

    public static boolean SetZoom(long h, double zoom, boolean keep) {
        View v = view(h);
        return SetZoom(h, v.width / 2, v.height / 2, zoom, keep);
    }

    /** Zooms about screen point x, y, keeping the point of the page under it in place. */
    public static boolean SetZoom(long h, int x, int y, double zoom, boolean keep) {
        View v = view(h);
        if (zoom <= 0) return false;
        double ratio = zoom / v.zoom;
        v.scrollX = (v.scrollX + x) * ratio - x;
        v.scrollY = (v.scrollY + y) * ratio - y;
        v.zoom = zoom;
        v.viewMode = 3;
        v.clampScroll();
        return true;
    }

    public static boolean SmartZoom(long h, int x, int y) {
        View v = view(h);
        return SetZoom(h, x, y, v.zoom * 2, false);
    }

    public static double GetRefZoom(long h, int mode) {
        return view(h).refZoom(mode);
    }

    public static double GetRefZoomForPage(long h, int mode, int page) {
        return view(h).refZoom(mode);
    }

    public static void SetPageViewMode(long h, int mode) {
        View v = view(h);
        v.viewMode = mode;
        if (mode != 3) v.zoom = v.refZoom(mode);
        v.clampScroll();
    }

    public static int GetPageViewMode(long h) {
        return view(h).viewMode;
    }

    public static void SetPageRefViewMode(long h, int mode) {
        view(h).refViewMode = mode;
    }

    public static int GetPageRefViewMode(long h) {
        return view(h).refViewMode;
    }

    public static void SetPagePresentationMode(long h, int mode) {
        View v = view(h);
        v.presentation = mode;
        v.showPage(Math.max(1, v.current));
    }

    public static int GetPagePresentationMode(long h) {
        return view(h).presentation;
    }

    public static void SetPageSpacing(long h, int horizontal, int vertical, int padding, int cutout) {
        view(h).spacing = Math.max(0, vertical);
    }

    public static int[] GetPageSpacing(long h) {
        int spacing = view(h).spacing;
        return new int[]{spacing, spacing, spacing, 0};
    }

    public static double GetCanvasWidth(long h) {
        return view(h).canvasWidth();
    }

    public static double GetCanvasHeight(long h) {
        return view(h).canvasHeight();
    }

    public static int GetTilingRegionWidth(long h) {
        return (int) Math.ceil(view(h).canvasWidth());
    }

    public static int GetTilingRegionHeight(long h) {
        return (int) Math.ceil(view(h).canvasHeight());
    }

    public static double GetHScrollPos(long h) {
        return view(h).scrollX;
    }

    public static double GetVScrollPos(long h) {
        return view(h).scrollY;
    }

    public static void OnScroll(long h, int dx, int dy, boolean end) {
        View v = view(h);
        v.scrollX += dx;
        v.scrollY += dy;
        v.clampScroll();
    }

    public static double[] GetPageRectsOnCanvas(long h, int canvasId) {
        View v = view(h);
        return v.doc == null ? new double[0] : v.rects();
    }

    /** Page rects that meet the canvas region from (x1, y1) to (x2, y2). */
    public static double[] GetPageRects(long h, double x1, double y1, double x2, double y2) {
        View v = view(h);
        if (v.doc == null) return new double[0];
        double[] rects = v.rects();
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

    public static int[] GetVisiblePages(long h) {
        View v = view(h);
        double[] rects = GetPageRects(h, v.scrollX, v.scrollY, v.scrollX + v.width, v.scrollY + v.height);
        int[] pages = new int[rects.length / 5];
        for (int i = 0; i < pages.length; i++) pages[i] = (int) rects[i * 5];
        return pages;
    }

    public static int GetPageNumberFromScreenPt(long h, double x, double y) {
        View v = view(h);
        return v.doc == null ? -1 : v.pageAt(x + v.scrollX, y + v.scrollY);
    }

    public static double[] ConvScreenPtToCanvasPt(long h, double x, double y) {
        View v = view(h);
        return new double[]{x + v.scrollX, y + v.scrollY};
    }

    public static double[] ConvScreenPtToCanvasPt(long h, double x, double y, int page) {
        return ConvScreenPtToCanvasPt(h, x, y);
    }

    public static double[] ConvCanvasPtToScreenPt(long h, double x, double y) {
        View v = view(h);
        return new double[]{x - v.scrollX, y - v.scrollY};
    }

    public static double[] ConvCanvasPtToScreenPt(long h, double x, double y, int page) {
        return ConvCanvasPtToScreenPt(h, x, y);
    }

    public static double[] ConvPagePtToCanvasPt(long h, double x, double y, int page) {
        return view(h).pageToCanvas(x, y, page);
    }

    public static double[] ConvCanvasPtToPagePt(long h, double x, double y, int page) {
        return view(h).canvasToPage(x, y, page);
    }

    public static double[] ConvPagePtToScreenPt(long h, double x, double y, int page) {
        double[] canvas = ConvPagePtToCanvasPt(h, x, y, page);
        return ConvCanvasPtToScreenPt(h, canvas[0], canvas[1]);
    }

    public static double[] ConvScreenPtToPagePt(long h, double x, double y, int page) {
        double[] canvas = ConvScreenPtToCanvasPt(h, x, y);
        return ConvCanvasPtToPagePt(h, canvas[0], canvas[1], page);
    }

    public static int GetRotation(long h) {
        return view(h).rotation;
    }

    public static void RotateClockwise(long h) {
        View v = view(h);
        v.rotation = (v.rotation + 1) % 4;
        v.version++;
        if (v.viewMode != 3) v.zoom = v.refZoom(v.viewMode);
    }

    public static void RotateCounterClockwise(long h) {
        View v = view(h);
        v.rotation = (v.rotation + 3) % 4;
        v.version++;
        if (v.viewMode != 3) v.zoom = v.refZoom(v.viewMode);
    }

    public static void EnableUndoRedo(long h) {
    }

    /** Records the document as it is after an edit; undo goes back to the state before it. */
    public static void TakeSnapshot(long h, String info) {
        View v = view(h);
        if (v.doc == null) return;
        v.undo.push(new Object[]{info == null ? "" : info, v.doc.snapshot()});
        v.redo.clear();
        v.version++;
    }

    public static String Undo(long h) {
        View v = view(h);
        if (v.undo.isEmpty()) return null;
        Object[] step = v.undo.pop();
        v.redo.push(step);
        v.doc.restore(v.undo.isEmpty() ? v.initial : (byte[]) v.undo.peek()[1]);
        v.version++;
        v.clampScroll();
        return (String) step[0];
    }

    public static String Redo(long h) {
        View v = view(h);
        if (v.redo.isEmpty()) return null;
        Object[] step = v.redo.pop();
        v.undo.push(step);
        v.doc.restore((byte[]) step[1]);
        v.version++;
        v.clampScroll();
        return (String) step[0];
    }

    public static boolean CanUndo(long h) {
        return !view(h).undo.isEmpty();
    }

    public static boolean CanRedo(long h) {
        return !view(h).redo.isEmpty();
    }

    public static String GetNextUndoInfo(long h) {
        Object[] step = view(h).undo.peek();
        return step == null ? null : (String) step[0];
    }

    public static String GetNextRedoInfo(long h) {
        Object[] step = view(h).redo.peek();
        return step == null ? null : (String) step[0];
    }

    public static void DocLock(long h, boolean interruptible) {
        view(h).lock.writeLock().lock();
    }

    public static void DocUnlock(long h) {
        ReentrantReadWriteLock lock = view(h).lock;
        if (lock.isWriteLockedByCurrentThread()) lock.writeLock().unlock();
    }

    public static void DocLockRead(long h) {
        view(h).lock.readLock().lock();
    }

    public static void DocUnlockRead(long h) {
        ReentrantReadWriteLock lock = view(h).lock;
        if (lock.getReadHoldCount() > 0) lock.readLock().unlock();
    }

    public static boolean DocTryLock(long h, int milliseconds) {
        try {
            return view(h).lock.writeLock().tryLock(milliseconds, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return false;
        }
    }

    public static boolean DocTryLockRead(long h, int milliseconds) {
        try {
            return view(h).lock.readLock().tryLock(milliseconds, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return false;
        }
    }

    /** Handles of the annotations on page [page]. */
    public static long[] GetAnnotationsOnPage(long h, int page) {
        View v = view(h);
        if (v.doc == null || page < 1 || page > v.pages()) return new long[0];
        try {
            java.util.List<org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation> annotations = v.doc.getPage(page).page.getAnnotations();
            long[] handles = new long[annotations.size()];
            for (int i = 0; i < handles.length; i++) handles[i] = Handles.of(annotations.get(i));
            return handles;
        } catch (java.io.IOException e) {
            throw new PDFNetException("cannot read the annotations", e);
        }
    }

    /** The stand-in draws through PDFDraw when asked, so rendering is always done. */
    public static boolean IsFinishedRendering(long h, boolean visibleOnly) {
        return true;
    }

    public static void CancelAllThumbRequests(long a0) { }
    public static void CancelFindText(long a0) { }
    public static void CancelRendering(long a0) { }
    public static void CancelRenderingAsync(long a0) { }
    public static void ClearSelection(long a0) { }
    public static void ClearThumbCache(long a0) { }
    public static void DestroyRenderData(long a0, int a1, int a2, int a3, int a4, int a5, long a6) { }
    public static void DownloaderFinishedDownload(long a0, long a1) { }
    public static boolean DownloaderIsCorrectDoc(long a0, long a1) { return false; }
    public static void DownloaderOpened(long a0, long a1) { }
    public static void DownloaderUpdateOutline(long a0, long a1) { }
    public static boolean DownloaderUpdatePage(long a0, long a1, int a2, int a3) { return false; }
    public static void DownloaderUpdateThumb(long a0, long a1, int a2, int a3) { }
    public static void EnableFloatingAnnotTiles(long a0, long a1, int a2) { }
    public static void ExecuteAction(long a0, long a1) { }
    public static void FindTextAsync(long a0, String a1, boolean a2, boolean a3, boolean a4, boolean a5, int a6) { }
    public static long[] GetAllCanvasPixelSizes(long a0) { return null; }
    public static int GetAnnotTypeUnder(long a0, double a1, double a2) { return 0; }
    public static long GetAnnotationAt(long a0, int a1, int a2, double a3, double a4) { return 0L; }
    public static long[] GetAnnotationListAt(long a0, int a1, int a2, int a3, int a4) { return null; }
    public static int GetColorPostProcessMode(long a0) { return 0; }
    public static long GetDeviceTransform(long a0, int a1) { return 0L; }
    public static long GetExternalAnnotManager(long a0, String a1, int a2) { return 0L; }
    public static double GetFindTextProgress(long a0) { return 0.0; }
    public static <T> T GetLinkAt(long a0, int a1, int a2) { return null; }
    public static long GetOCGContext(long a0) { return 0L; }
    public static int GetPageBox(long a0) { return 0; }
    public static long GetPostProcessedColor(long a0, long a1) { return 0L; }
    public static long GetScreenRectForAnnot(long a0, long a1, int a2) { return 0L; }
    public static long GetSelection(long a0, int a1) { return 0L; }
    public static int GetSelectionBeginPage(long a0) { return 0; }
    public static int GetSelectionEndPage(long a0) { return 0; }
    public static void GetThumbAsync(long a0, int a1, long a2) { }
    public static boolean HasSelection(long a0) { return false; }
    public static boolean HasSelectionOnPage(long a0, int a1) { return false; }
    public static void HideAnnotation(long a0, long a1) { }
    public static boolean IsThereTextInRect(long a0, double a1, double a2, double a3, double a4) { return false; }
    public static void OpenURL(long a0, String a1, String a2, String a3, long a4) { }
    public static void OpenUniversalDocumentNoDoc(long a0, long a1) { }
    public static void PrepareAnnotsForMouse(long a0, int a1, double a2, double a3) { }
    public static void PrepareWords(long a0, int a1) { }
    public static void PurgeMemory(long a0) { }
    public static void RefreshAndUpdate(long a0, long a1) { }
    public static void RevertAllChanges(long a0) { }
    public static boolean Select(long a0, double a1, double a2, double a3, double a4) { return false; }
    public static boolean Select(long a0, double a1, double a2, int a3, double a4, double a5, int a6) { return false; }
    public static void SelectAll(long a0) { }
    public static boolean SelectByHighlights(long a0, long a1) { return false; }
    public static boolean SelectByRect(long a0, double a1, double a2, double a3, double a4) { return false; }
    public static boolean SelectBySelection(long a0, long a1) { return false; }
    public static boolean SelectByStructWithSmartSnapping(long a0, double a1, double a2, double a3, double a4) { return false; }
    public static boolean SelectByStructWithSnapping(long a0, double a1, double a2, double a3, double a4, boolean a5, boolean a6) { return false; }
    public static String SelectionGetAsHtml(long a0) { return null; }
    public static String SelectionGetAsUnicode(long a0) { return null; }
    public static int SelectionGetPageNum(long a0) { return 0; }
    public static double[] SelectionGetQuads(long a0) { return null; }
    public static void SetAntiAliasing(long a0, boolean a1) { }
    public static void SetBackgroundColor(long a0, byte a1, byte a2, byte a3, byte a4) { }
    public static void SetCaching(long a0, boolean a1) { }
    public static void SetColorPostProcessColors(long a0, int a1, int a2) { }
    public static void SetColorPostProcessMapFile(long a0, long a1) { }
    public static void SetColorPostProcessMode(long a0, int a1) { }
    public static void SetDefaultPageColor(long a0, byte a1, byte a2, byte a3) { }
    public static void SetDevicePixelDensity(long a0, double a1, double a2) { }
    public static void SetDrawAnnotations(long a0, boolean a1) { }
    public static void SetFieldHighlightColor(long a0, long a1) { }
    public static void SetGamma(long a0, double a1) { }
    public static void SetHighlightFields(long a0, boolean a1) { }
    public static void SetHorizontalAlign(long a0, int a1) { }
    public static void SetImageSmoothing(long a0, boolean a1) { }
    public static void SetMemInfo(long a0, double a1, long a2) { }
    public static void SetOCGContext(long a0, long a1) { }
    public static void SetOverprint(long a0, int a1) { }
    public static void SetPageBorderVisibility(long a0, boolean a1) { }
    public static void SetPageBox(long a0, int a1) { }
    public static void SetPageTransparencyGrid(long a0, boolean a1) { }
    public static void SetPathHinting(long a0, boolean a1) { }
    public static void SetRequiredFieldBorderColor(long a0, long a1) { }
    public static void SetRightToLeftLanguage(long a0, boolean a1) { }
    public static void SetSignatureHighlightColor(long a0, long a1) { }
    public static void SetSnappingMode(long a0, int a1) { }
    public static void SetTextSelectionMode(long a0, int a1) { }
    public static void SetThinLineAdjustment(long a0, boolean a1, boolean a2) { }
    public static void SetUrlExtraction(long a0, boolean a1) { }
    public static void SetVerticalAlign(long a0, int a1) { }
    public static void SetViewerCache(long a0, int a1, boolean a2) { }
    public static void SetupThumbnails(long a0, boolean a1, boolean a2, boolean a3, int a4, long a5, double a6) { }
    public static long ShowAnnotOnPage(long a0, long a1, int a2) { return 0L; }
    public static void ShowAnnotation(long a0, long a1) { }
    public static boolean ShowRect(long a0, int a1, long a2) { return false; }
    public static double[] SnapToNearestInDoc(long a0, double a1, double a2) { return null; }
    public static void UpdateField(long a0, long a1) { }
    public static void UpdateOCGContext(long a0) { }
    public static boolean WereAnnotsForMousePrepared(long a0, int a1) { return false; }
    public static boolean WereWordsPrepared(long a0, int a1) { return false; }
}
