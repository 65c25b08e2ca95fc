package com.soldebex.pdf;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import com.soldebex.filters.Filter;
import com.soldebex.sdf.SecurityHandler;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class represents an Android widget (also viewer) that can scroll and
 * zoom <code>PDFDoc</code> objects.
 */
public class PDFViewCtrl extends ViewGroup {

    //
    // Constants
    //
    static boolean debugLogging;
    static boolean debugDrawEnabled;
    private static final String logTag;
    private static boolean debugEnabled;

    private PasswordDialog passwordDialog;
    private ExternalAnnotManager annotManager;
    private int savedScrollX;
    private int savedScrollY;
    private final Lock renderLock2 = new ReentrantLock();

    private int cutoutLeft = 0;
    private int cutoutTop = 0;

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

    private double minRefZoom = 1.0;
    private final Lock docLock = new ReentrantLock(); // Guards document changes

    private int nextLayoutAdjustX = 0;
    private int nextLayoutAdjustY = 0;
    private boolean isFitWidth = false;
    private boolean directionalLockEnabled = false;
    private boolean maintainZoom = false;
    private boolean isZooming;

    private ErrorReportListener errorReportListener;

    private double minZoom2;
    private double maxZoom2;
    private ZoomLimitMode zoomLimitMode;
    private double refZoom;
    private double maxLimitRefZoom;
    private double maintainRefZoom;
    private double maintainMaxLimitRefZoom;

    private PageViewMode pageViewMode;
    private PagePresentationMode pagePresentationMode;

    private int colorPostProcessColor;
    private int defaultPageColor;
    private Paint bitmapPaint;
    private boolean longPressEnabled;
    private int clientBackgroundColor;
    private Paint backgroundPaint;

    protected PDFDoc mDoc;

    private OverScroller scroller;

    private boolean interactionEnabled;
    private boolean builtInPageSlidingState;
    private boolean builtInPageSlidingEnabled;
    private int builtInPageSlidingThreshSpeed;
    private int builtInZoomAnimationDuration;

    //
    // Native data
    //
    private long nativeHandle;

    /**
     * Forwards completed actions to the action completed listener.
     */
    public static final class ActionCompletedHandler extends Handler {
        /**
         * A weak reference lets a pending message outlive the control without keeping it alive.
         * Messages that arrive after collection are dropped.
         */
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public ActionCompletedHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getActionCompletedListener(ctrl) != null) {
                Object obj = message.obj;
                if (obj instanceof Vector) {
                    // The Vector carries the completed Action at index 0. Other payload types are
                    // ignored.
                    Action action = (Action) ((Vector) obj).elementAt(0);
                    PDFViewCtrl.getActionCompletedListener(ctrl).onActionCompleted(action);
                }
            }
        }
    }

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

    /**
     * Requests a new rendering pass on the view.
     */
    public static final class RenderRequestHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public RenderRequestHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                ctrl.requestRendering();
            }
        }
    }

    /**
     * Notifies the document load listeners once a document has been loaded.
     */
    public static final class DocumentLoadHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public DocumentLoadHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                if (PDFViewCtrl.getDocumentLoadListeners(ctrl) != null && PDFViewCtrl.isDocumentLoadPending(ctrl)) {
                    // The pending flag is cleared before listeners run, so each load notifies them
                    // at most once.
                    PDFViewCtrl.setDocumentLoadPending(ctrl, false);
                    for (DocumentLoadListener listener : (CopyOnWriteArrayList<DocumentLoadListener>) PDFViewCtrl.getDocumentLoadListeners(ctrl)) {
                        listener.onDocumentLoaded();
                    }
                }
                // The loader is finished even when no notification was sent.
                PDFViewCtrl.getDocumentLoader(ctrl).finish();
            }
        }
    }

    /**
     * Listener for error report events.
     */
    public interface ErrorReportListener {
        void onErrorReportEvent(String message);
    }

    /**
     * Overprint preview modes.
     */
    public enum OverPrintMode {
        OFF(0),
        ON(1),
        PDFX(2);

        private final int value;

        OverPrintMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * The PageViewMode enumeration defines the various page view modes for Pages.
     */
    public enum PageViewMode {
        /**
         * Fit Page mode.
         */
        FIT_PAGE(0),
        /**
         * Fit Width mode.
         */
        FIT_WIDTH(1),
        /**
         * Fit Height mode.
         */
        FIT_HEIGHT(2),
        /**
         * Zoom mode.
         */
        ZOOM(3),
        /**
         * Not Defined mode.
         */
        NOT_DEFINED(-1);

        // Map to store the relation between the integer values and the enum values
        private static SparseArray<PageViewMode> valueMap = new SparseArray<>(5);
        private final int value;

        // Fill the map with the values when the class is loaded
        static {
            // Fills the lookup table from the enum's own values, so valueOf(int) returns null for
            // any unlisted integer.
            PageViewMode[] values = values();
            for (PageViewMode type : values) {
                valueMap.put(type.value, type);
            }
        }

        private PageViewMode(int value) {
            this.value = value;
        }

        /**
         * Converts an integer constant to an enum value.
         *
         * @param value the integer value to convert.
         *
         * @return the PageViewMode enum value which corresponds to the given integer value.
         */
        public static PageViewMode valueOf(int value) {
            return valueMap.get(value);
        }

        /**
         * Converts the PageViewMode constant to an integer.
         *
         * @return the corresponding integer value.
         */
        public final int getValue() {
            return value;
        }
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
        return setCurrentPageInternal(0, pageNum, false);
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
                                passwordDialog = new PasswordDialog(getContext());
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
            return setZoomAt(sizeW / 2.0F, sizeH / 2.0F, zoom);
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
}
