package com.soldebex.pdf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.OverScroller;
import android.widget.TextView;
import android.widget.Toast;
import com.soldebex.common.PDFNetException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public class PDFViewCtrl extends ViewGroup {

    private static final String logTag;
    private static boolean debugEnabled;
    private boolean isZooming;
    private boolean isAnnotSelected;
    private boolean doubleTapPending;
    private boolean cancelScroll;
    private MotionEvent lastMotionEvent;
    private boolean isFlinging;
    // Manager for external annotations
    private ExternalAnnotManager annotManager;
    private int layoutWidth;
    private int layoutHeight;
    private PointF currentMousePosition = new PointF(0.0F, 0.0F);
    // Sequence number that incoming download events are checked against
    private int conversionSequence = 3;
    private boolean isFocusLocked;
    private boolean isRenderingPaused;
    private boolean isTextSearching;
    private boolean isCoverPage;
    private boolean isDocLoaded;
    private Paint bitmapPaint;
    private Paint selectionPaint;
    private PageCache pageCache;
    private DrawHelper drawHelper;
    private OverScroller scroller;
    private OverScroller flingScroller;
    private OverScroller pageScroller;
    private Matrix drawMatrix;
    private Matrix inverseDrawMatrix;
    private android.graphics.Rect clipRect;
    private android.graphics.Rect dirtyRect;
    private RectF clipRectF;
    private RectF dirtyRectF;
    private boolean isLongPressed;
    private ScrollHelper scrollHelper;

    public static final class DocumentLoadHandler extends Handler {

        /**
         * A weak reference lets the view be collected while messages are still queued; once it is
         * gone, those messages do nothing.
         */
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public DocumentLoadHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                // Notify the load listeners once, then clear the pending flag
                if (PDFViewCtrl.getDocumentLoadListeners(ctrl) != null && PDFViewCtrl.isSizeChanged(ctrl)) {
                    PDFViewCtrl.setScaleLocked(ctrl, false);
                    for (DocumentLoadListener listener : (CopyOnWriteArrayList<DocumentLoadListener>) PDFViewCtrl.getDocumentLoadListeners(ctrl)) {
                        listener.onDocumentLoaded();
                    }
                }

                // The progress indicator is shown whether or not any listener was notified.
                PDFViewCtrl.getPageRenderer(ctrl).showProgressIndicator();
            }
        }
    }

    public static final class PeriodicUpdateHandler extends Handler {

        // Renders progressively and reschedules itself

        private final WeakReference<PDFViewCtrl> ctrlRef;

        public PeriodicUpdateHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                PDFViewCtrl.renderProgressively(ctrl);
                // The handler reposts itself after each pass, so the loop runs until the view is
                // collected or message 0 is removed.
                sendEmptyMessageDelayed(0, PDFViewCtrl.getPageCount2(ctrl));
            }
        }
    }

    public static final class ModeConstants {
        public static final int SCALE_LIMIT = 1;
        public static final int VERTICAL = 2;
        public static final int HORIZONTAL = 3;
        public static final int NONE = 4;
        /**
         * All constants in declaration order; the array is private and not exposed.
         */
        private static final int[] VALUES = {SCALE_LIMIT, VERTICAL, HORIZONTAL, NONE};

        // Class should not be instantiated
        protected ModeConstants() {
        }
    }

    public interface TextSearchListener {

        // Triggered when a search is initiated
        void onTextSearchStart();

        // Update callback with the current progress. 0-100
        void onTextSearchProgress(int progress);

        // When a search is completed
        void onTextSearchEnd(TextSearchResult result);
    }

    public interface ThumbAsyncListener {
        void onThumbReceived(int pageNum, int[] rgb_data, int width, int height);
    }

    public enum ConversionState {
        FINISHED,
        PROGRESS,
        FAILED;

        private final int value;

        private ConversionState() {
            // Values follow declaration order, so FINISHED is 0, PROGRESS is 1 and FAILED is 2;
            // reordering changes them.
            this.value = ordinal();
        }

        public final int getValue() {
            return value;
        }

    }

    public enum DownloadState {
        PAGE,
        THUMB,
        NAMED_DESTS,
        OUTLINE,
        FINISHED,
        FAILED,
        OPENED;

        private static SparseArray<DownloadState> valueLookup;

        static {
            valueLookup = new SparseArray<DownloadState>(values().length);
            for (final DownloadState state : values()) {
                valueLookup.put(state.value, state);
            }
        }

        private final int value;

        private DownloadState() {
            // The int value is the ordinal, so reordering or inserting constants changes the
            // numbers exchanged in messages.
            this.value = ordinal();
        }

        /**
         * SparseArray.get returns null for an int with no entry, so callers must handle a null
         * result for out-of-range values.
         */
        public static DownloadState valueOf(int inputOrdinal) {
            return valueLookup.get(inputOrdinal);
        }

        public final int getValue() {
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

    public static final class ActionHandler extends Handler {

        private final WeakReference<PDFViewCtrl> ctrlRef;

        public ActionHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            final PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                if (PDFViewCtrl.getActionListener(ctrl) != null) {
                    if (msg.obj instanceof Vector) {
                        Vector<Object> vector = (Vector<Object>) msg.obj;
                        // Only the first vector element is used, and it must be an Action.
                        Action action = (Action) vector.elementAt(0);
                        PDFViewCtrl.getActionListener(ctrl).onActionCompleted(action);
                    }
                }
            }
        }
    }

    public static final class ThumbHandler extends Handler {

        // Passes received thumbnails on to the thumb listeners

        private final WeakReference<PDFViewCtrl> ctrlRef;

        public ThumbHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getThumbListeners(ctrl) != null) {
                if (msg.obj instanceof Vector) {

                    // Message payload: page number, pixels, width, height
                    Vector<Object> vector = (Vector<Object>) msg.obj;
                    // Payload order: page number, pixel array, width, height. All listeners
                    // receive the same array instance.
                    int thumbPageNum = (Integer) vector.elementAt(0);
                    int[] rgb_data = (int[]) vector.elementAt(1);
                    int width = (Integer) vector.elementAt(2);
                    int height = (Integer) vector.elementAt(3);

                    for (ThumbAsyncListener listener : (ArrayList<ThumbAsyncListener>) PDFViewCtrl.getThumbListeners(ctrl)) {
                        listener.onThumbReceived(thumbPageNum, rgb_data, width, height);
                    }
                }
            }
        }
    }


    public static final class ErrorReportHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public ErrorReportHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            final PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                if (PDFViewCtrl.getErrorReportListener(ctrl) != null) {
                    if (msg.obj instanceof Vector) {
                        Vector<Object> vector = (Vector<Object>) msg.obj;
                        // The first element must be the error text as a String.
                        String errMsg = (String) vector.elementAt(0);
                        PDFViewCtrl.getErrorReportListener(ctrl).onErrorReportEvent(errMsg);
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
                                PDFViewCtrl.nextCanvasId(ctrl);
                                if (PDFViewCtrl.getCanvasIdCounter(ctrl) > PDFViewCtrl.getCanvasIdValue(ctrl)) {
                                    PDFViewCtrl.setCanvasIdCounter(ctrl, PDFViewCtrl.getCanvasIdValue(ctrl));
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

                                if (PDFViewCtrl.getDownloaderListeners(ctrl) != null) {
                                    for (DocumentDownloadListener listener : (CopyOnWriteArrayList<DocumentDownloadListener>) PDFViewCtrl.getDownloaderListeners(ctrl)) {
                                        listener.onDownloadEvent(eventType, pageNumber, PDFViewCtrl.getCanvasIdCounter(ctrl), PDFViewCtrl.getCanvasIdValue(ctrl), message);
                                    }
                                }

                                if (PDFViewCtrl.getToolManager2(ctrl) != null) {
                                    PDFViewCtrl.getToolManager2(ctrl).onDocumentDownloadEvent(eventType, pageNumber, PDFViewCtrl.getCanvasIdCounter(ctrl), PDFViewCtrl.getCanvasIdValue(ctrl), message);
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
                        if (!ctrl.isContinuousPagePresentationMode(PDFViewCtrl.getPagePresentationMode2(ctrl))) {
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

    public static final class SingleTapHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public SingleTapHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getToolManager2(ctrl) != null) {
                PDFViewCtrl.getToolManager2(ctrl).onPostSingleTapConfirmed();
            }
        }
    }

    public static final class RenderHandler extends Handler {
        
        private final WeakReference<PDFViewCtrl> ctrlRef;
        
        public RenderHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
        }
        
        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                ctrl.requestRendering();
            }
        }
    }

    public static final class LongPressHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;

        public LongPressHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(ctrl);
        }

        @Override
        public final void handleMessage(final Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                // The stored last motion event is used, not anything carried by the message; the
                // handled flag is set only after onLongPress returns.
                ctrl.onLongPress(PDFViewCtrl.getLastMotionEvent(ctrl));
                PDFViewCtrl.setLongPressHandled(ctrl, true);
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

    // Interface that can be used to subscribe to receive notifications on downloader events
    public interface DocumentDownloadListener {
        void onDownloadEvent(PDFViewCtrl.DownloadState state, int pageNum, int cacheSequence, int totalPages, String guid);
    }

    public interface UniversalDocumentConversionListener {
        void onConversionEvent(PDFViewCtrl.ConversionState state, int totalPages);
    }
}
