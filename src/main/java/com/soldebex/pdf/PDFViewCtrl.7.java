package com.soldebex.pdf;
import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.soldebex.common.Matrix2D;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;
import java.lang.ref.WeakReference;
import java.text.Bidi;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The view that renders and displays PDF pages.
 */
public class PDFViewCtrl extends ViewGroup
{
    /**
     * Code to be run while the document is locked.
     */
    public interface LockRunnable
    {
        void run();
    }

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

    /**
     * The various modes of limiting the zoom amount.
     */
    public enum ZoomLimitMode
    {
        /**
         * Restricts the zoom amount to absolute values.
         */
        ABSOLUTE(1),

        /**
         * Restricts the zoom amount to values relative to the reference zoom.
         */
        RELATIVE(2),

        /**
         * Allows the zoom in and zoom out to an unlimited amount
         */
        NONE(3);

        private final int value;

        ZoomLimitMode(int value)
        {
            this.value = value;
        }

        /**
         * @return the integer value of the for the zoom mode
         */
        public final int getValue() { return value; }

    }

    private final ActionHandler actionHandler;

    private boolean quickScaleEnabled;

    private double currentZoom;

    protected PDFDoc mDoc;
    private long nativeHandle;
    private long auxNativeHandle;

    private Matrix pageSlidingTransform;
    private boolean rightToLeftLanguage;

    private PDFViewCtrl.TextSearchListener textSearchListener;

    /**
     * The listeners to be notified when a text search routine begins or ends.
     */
    public interface TextSearchListener {

        /**
         * The method to be called on progress
         * @param percent the search progress
         */
        void onTextSearchProgress(int percent);

        /**
         * The method to be called when the text search has finished a search result
         * @param result the result enum from the search
         */
        void onTextSearchEnd(PDFViewCtrl.TextSearchResult result);

        /**
         * The method to be called when the search has started to search the document.
         */
        void onTextSearchStart();
    }

    private ArrayList<TextSearchListener> textSearchListeners;
    private int pendingSearchCount;
    private boolean isSearchCancelled;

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
    private Thread renderThread;

    private boolean progressiveRendering = false;

    private boolean directionalLockEnabled = false;

    private int defaultViewMode = ViewModeConstants.DEFAULT;

    private int clientBackgroundColor;

    private boolean continuousMode = false;
    private boolean undoRedoEnabled = false;

    private int displayCutoutTop = 0;
    private int displayCutoutBottom = 0;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int contentWidth = 0;
    private int contentHeight = 0;
    private int scrollOriginX;
    private int scrollOriginY;
    private double lastPageScaled;
    private boolean annotationLayerEnabled = false;

    private double minZoom2;
    private double maxZoom2;
    private ZoomLimitMode zoomLimitMode;
    private double mRefZoom;
    private double mRefZoomScale;

    private PDFViewCtrl.PagePresentationMode pagePresentationMode;
    private PDFViewCtrl.PageViewMode preferredViewMode;

    private boolean longPressEnabled;
    private boolean isZooming;

    private ExternalAnnotManager annotManager;

    private final Lock drawLock = new ReentrantLock();
    private PointF currentMousePosition = new PointF(0.0F, 0.0F);
    private final Lock mousePositionLock = new ReentrantLock();

    private CanvasLayout canvasLayout;
    private PageRenderer pageRenderer;
    private OverScroller mScroller;
    private boolean builtInPageSlidingState;
    private DocumentState canvasState;

    private boolean docLocked;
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
        this.EnableFloatingAnnotTiles(this.nativeHandle, this.auxNativeHandle, 33);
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
        long native_handle = this.GetExternalAnnotManager(nativeHandle, annotManagerId, mode.getValue());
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
        this.EnableUndoRedo(this.nativeHandle);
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
            this.FindTextAsync(this.nativeHandle, corrected_pattern.toString(), matchCase, wholeWord, isSearchUp, isCaseSensitive, page_number);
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
        return this.GetAllCanvasPixelSizes(this.nativeHandle);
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
            annot_type = this.GetAnnotTypeUnder(this.nativeHandle, screen_x, screen_y);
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
            return new Annot(this.GetAnnotationAt(this.nativeHandle, x, y, left, right), this);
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
            long[] alist = this.GetAnnotationListAt(this.nativeHandle, x1, y1, x2, y2);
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
            CanvasItem item = canvasLayout.getItem( pageNum, id, 1);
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
            long[] handles_list = this.GetAnnotationsOnPage(this.nativeHandle, page_num);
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
            if ( this.builtInPageSlidingState == true && DocumentState.isActive(this.canvasState) ) {
                return DocumentState.getPageNumber(this.canvasState);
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
        return this.GetNextRedoInfo(this.nativeHandle);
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
        return this.GetNextUndoInfo(this.nativeHandle);
    }

    /**
     * Gets the Context for the current document in the viewer
     *
     * @return The Context handle
     */
    public com.soldebex.pdf.ocg.Context getOCGContext(){
        // The context is created over the native handle and tied to this control.
        return com.soldebex.pdf.ocg.Context.__Create(this.GetOCGContext(this.nativeHandle), this);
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


}
