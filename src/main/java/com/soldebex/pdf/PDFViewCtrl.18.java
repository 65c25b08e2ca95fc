package com.soldebex.pdf;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.sdf.DictIterator;
import com.soldebex.sdf.Obj;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class PDFViewCtrl extends ViewGroup {
    static boolean debugDrawEnabled = false;
    private static boolean debugEnabled = false;
    private boolean isPageVisible = false;
    private ExternalAnnotManager annotManager;
    private final ActionHandler actionHandler;
    private boolean stateFlag;
    private boolean hasPendingLayout = false;
    protected PDFDoc mDoc;
    private AnnotTileStore tileCache;
    private OverScroller scroller;
    private OverScroller flingScroller;
    private DocumentRenderer renderHandler;

    /**
     * Delivers completed actions to the action listener.
     */
    public static final class ActionHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;
        public ActionHandler(PDFViewCtrl viewControl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(viewControl);
        }

        /**
         * Invokes the action listener when an action completes.
         */
        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl viewCtrl = ctrlRef.get();
            // Handlers keep only a weak reference to the view, so a message arriving after the
            // view is collected is dropped.
            if (viewCtrl == null) return;
            if (getActionListener(viewCtrl) != null) {
                if (msg.obj instanceof Vector<?>) {
                    // The completed action is expected as the first element of a Vector in
                    // msg.obj; any other payload is ignored.
                    Action passedAction = (Action) ((Vector<?>) msg.obj).elementAt(0);
                    getActionListener(viewCtrl).onActionCompleted(passedAction);
                }
            }
        }
    }

    /**
     * Passes reported error messages to the error report listener.
     */
    public static final class ErrorReportHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;
        public ErrorReportHandler(PDFViewCtrl pdfViewCtrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(pdfViewCtrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            if (pdfViewCtrl == null) return;

            if (getErrorReportListener(pdfViewCtrl) != null) {
                if (msg.obj instanceof Vector<?>) {
                    // The message text is expected as the first element of a Vector in msg.obj;
                    // any other payload is ignored.
                    String passedMessage = (String) ((Vector<?>) msg.obj).elementAt(0);
                    getErrorReportListener(pdfViewCtrl).onErrorReportEvent(passedMessage);
                }
            }
        }
    }

    /**
     * Delivers long press events to the view.
     */
    public static final class LongPressHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;
        public LongPressHandler(PDFViewCtrl viewCtrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(viewCtrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            if (pdfViewCtrl == null) return;

            // The long press is sent with the last motion event and then marked handled.
            pdfViewCtrl.onLongPress(getLastMotionEvent(pdfViewCtrl));
            setLongPressHandled(pdfViewCtrl, true);
        }
    }

    /**
     * Notifies the document load listeners once the document has loaded.
     */
    public static final class DocumentLoadHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;
        public DocumentLoadHandler(PDFViewCtrl pdfViewCtrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(pdfViewCtrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            if (pdfViewCtrl == null) return;

            // Listeners are called only when the size has changed, and the scale lock is released
            // before they run; the page renderer is told of the load in every case.
            if (getDocumentLoadListeners(pdfViewCtrl) != null && isSizeChanged(pdfViewCtrl)) {
                setScaleLocked(pdfViewCtrl, false);
                for (DocumentLoadListener l : getDocumentLoadListeners(pdfViewCtrl)) {
                    l.onDocumentLoaded();
                }
            }
            getPageRenderer(pdfViewCtrl).handleDocumentLoaded();
        }
    }

    /**
     * Requests rendering and reports when rendering has finished.
     */
    public static final class RenderingFinishedHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;
        public RenderingFinishedHandler(PDFViewCtrl pdfViewCtrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(pdfViewCtrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            if (pdfViewCtrl == null) return;

            pdfViewCtrl.requestRendering();
            // A what value of 1 also tells the tool manager that rendering has finished; rendering
            // is requested for any value.
            if (msg.what == 1 && getToolManager2(pdfViewCtrl) != null) {
                getToolManager2(pdfViewCtrl).onRenderingFinished();
            }
        }
    }

    public static final class PeriodicUpdateHandler extends Handler {
        private final WeakReference<PDFViewCtrl> ctrlRef;
        public PeriodicUpdateHandler(PDFViewCtrl pdfViewCtrl) {
            ctrlRef = new WeakReference<PDFViewCtrl>(pdfViewCtrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            if (pdfViewCtrl == null) return;

            renderProgressively(pdfViewCtrl);
            // reschedules itself
            sendEmptyMessageDelayed(0, getPageCount2(pdfViewCtrl));
        }

    }

    // Integer constants used in place of an enum
    public static final class ModeConstants {
        public static final int SCALE_LIMIT = 1;
        public static final int VERTICAL = 2;
        public static final int HORIZONTAL = 3;
        public static final int NONE = 4;

        private static final int[] VALUES = {SCALE_LIMIT, VERTICAL, HORIZONTAL, NONE};

        protected ModeConstants() {
        }
    }

    // Integer constants used in place of an enum
    public static final class PresentationModeConstants {
        public static final int MODE_IDLE = 1;
        public static final int HORIZONTAL = 2;
        public static final int DIAGONAL = 3;
        public static final int MODE_FOUR = 4;

        private static final int[] VALUES = {MODE_IDLE, HORIZONTAL, DIAGONAL, MODE_FOUR};

        public static int[] values2() {
            // A copy is returned so callers cannot change the shared array.
            return VALUES.clone();
        }

        protected PresentationModeConstants() {
        }
    }

    public class RenderCallback {
        /**
         * Removes thumbnails or tiles under the page lock. The page number and tile pointer select
         * the case: negative page with negative pointer clears all, and a positive page with
         * negative pointer clears that page's tiles.
         */
        private void removeTileProc(int pageNum, long tileId_ptr,
                int tileNum, int sequence, int type) {
            getPageLock(PDFViewCtrl.this).lock();

            // Type 0 removals record their sequence, which later type 1 removals are checked
            // against.
            if (type == 0) {
                getTextHelper(PDFViewCtrl.this).sequenceSet = true;
                getTextHelper(PDFViewCtrl.this).sequence = sequence;
            } else if (type == 1) {
                // A type 1 removal whose sequence is no longer current is dropped. The lock is
                // released here by hand because this return comes before the try/finally that
                // normally unlocks it.
                if (!getTextHelper(PDFViewCtrl.this).isSequenceCurrent(sequence)) {
                    getPageLock(PDFViewCtrl.this).unlock();
                    return;
                }
            }

            try {
                // A positive tile number paired with a non-positive tile pointer marks a
                // thumbnail; it is removed and the method returns early, and the finally block
                // still releases the page lock.
                if (tileNum > 0 && tileId_ptr <= 0) {
                    // it's a thumbnail
                    getPageRenderer2(PDFViewCtrl.this).removeThumb(tileNum);
                    if (debugDrawEnabled)
                        Log.i("TILES", String.format("Removing thumb - id %d, thumb count %d, doc %s", tileNum, getPageRenderer2(
                                PDFViewCtrl.this).getThumbCount(), mDoc.getFileName()));
                    return;
                }

                if (getTextHelper(PDFViewCtrl.this).shouldSkip(type))
                    return;

                // Negative page and negative tile pointer mean remove every tile of this type; for
                // type 1 the sequence is also kept as the clear sequence.
                if (pageNum < 0 && tileId_ptr < 0) {
                    if (debugDrawEnabled)
                        Log.i("TILES", String.format("Removing all tiles - sequence %d, doc %s", sequence, mDoc.getFileName()));
                    getTextHelper(PDFViewCtrl.this).removeAllTiles(type);
                    if (type == 1) {
                        getTextHelper(PDFViewCtrl.this).clearSequence = sequence;
                    }
                } else if (pageNum < 0 && tileId_ptr >= 0
                        && tileNum > 0) {
                    if (type == 1) {
                        getTextHelper(PDFViewCtrl.this).removeTile(tileNum,
                                tileId_ptr, sequence, type);
                    }
                } else if (pageNum > 0 && tileId_ptr < 0) {
                    double[] rects = getRectsForCanvas(PDFViewCtrl.this, pageNum);
                    // each row holds five values, the page number first
                    for (int i = 0, len = rects.length; i < len; i += 5) {
                        if (debugDrawEnabled)
                            Log.i("TILES", String.format(
                                    "Removing page %d - sequence %d, doc %s", (int) rects[i],
                                    sequence, mDoc.getFileName()));
                        getTextHelper(PDFViewCtrl.this).removePageTiles(
                                (int) rects[i], type);
                    }
                } else if (pageNum >= 0 && tileId_ptr >= 0) {
                    getTextHelper(PDFViewCtrl.this).removeTile(tileNum, tileId_ptr, sequence,
                            type);
                    if (debugDrawEnabled) {
                        Log.i("TILES", String.format("Removing page %d - id %d, sequence %d, tile count %d, doc %s", tileNum,
                                tileId_ptr, sequence, getTextHelper(PDFViewCtrl.this).getTileCount(),
                                mDoc.getFileName()));
                    }
                }
            } catch (Exception ex) {
                // Errors are logged and swallowed so the caller always returns normally and the
                // lock is released.
                Log.e("TILES", "Error in remove tile proc!!!! " + ex.toString());
            } finally {
                getPageLock(PDFViewCtrl.this).unlock();
            }
        }
    }

    // Serves HTTP requests described by native request objects
    public static class PrivateDownloader {
        /**
         * Runs one HTTP request described by the request object and writes status, headers, body
         * or an error message into the out object. A zero pointer for either argument does
         * nothing.
         */
        public static void partDownloadRequested(long httpRequest_ptr, long out_ptr) {
            if (httpRequest_ptr == 0 || out_ptr == 0)
                return;

            Obj httpRequest = Obj.create(httpRequest_ptr, null);
            Obj out = Obj.create(out_ptr, null);

            HttpURLConnection urlConnection = null;
            String errMsg = "";
            try {
                Obj obj_url = httpRequest.findObj("url");
                if (obj_url == null)
                    return;

                String url = obj_url.getAsPDFText();
                // The request must carry a method; if it is absent the call fails and ends in the
                // generic catch, which reports its message as status 400.
                String method = httpRequest.findObj("method").getAsPDFText();

                boolean readResponse = false;
                urlConnection = (HttpURLConnection) new URL(url).openConnection();

                // HEAD only fetches status and headers, so readResponse stays false and no body is
                // read.
                if (method.equalsIgnoreCase("head")) {
                    urlConnection.setRequestMethod("HEAD");
                }
                else if (method.equalsIgnoreCase("get")) {
                    urlConnection.setRequestMethod("GET");
                    readResponse = true;
                }
                else if (method.equalsIgnoreCase("post")) {
                    urlConnection.setRequestMethod("POST");
                    // POST needs output enabled before the body stream is opened further down.
                    urlConnection.setDoOutput(true);
                    readResponse = true;
                }
                else {
                    out.putString("message", "Unsupported HTTP Method called");
                    return;
                }

                Obj o_headers = httpRequest.findObj("headers");
                if (o_headers != null) {
                    for (DictIterator headerItr = o_headers.getDictIterator(); headerItr.hasNext(); headerItr.next()) {
                        urlConnection.setRequestProperty(headerItr.key().getName(), headerItr.value().getAsPDFText());
                    }
                }

                Obj o_body = httpRequest.findObj("body");
                if (o_body != null) {
                    byte[] bodyStr = o_body.getBuffer();
                    // Fixed-length streaming sends the body without buffering it all in the
                    // connection, and must be set before the output stream is requested.
                    urlConnection.setFixedLengthStreamingMode(bodyStr.length);
                    try (OutputStream os = new BufferedOutputStream(urlConnection.getOutputStream())) {
                        os.write(bodyStr);
                        os.flush();
                    }
                }

                int status = urlConnection.getResponseCode();
                out.putNumber("status", status);
                Obj o_headers_out = out.putDict("headers");
                // Each header name is looked up again through getHeaderField, so a header sent
                // several times keeps a single value.
                for (Map.Entry<String, List<String>> headerMap : urlConnection.getHeaderFields().entrySet()) {
                    String headerKey = headerMap.getKey();
                    String headerValue = urlConnection.getHeaderField(headerKey);
                    o_headers_out.putString(headerKey, headerValue);
                }
                // A body is read only for GET or POST answered with 200 or 206; other statuses
                // still report status and headers.
                if (!readResponse || !(status == HttpURLConnection.HTTP_OK ||
                        status == HttpURLConnection.HTTP_PARTIAL))
                    return;

                int len = urlConnection.getContentLength();
                byte[] content;
                // A known content length lets the body be read into an exact-size array; an
                // unknown or zero length falls back to reading until the stream ends.
                if (len > 0) {
                    content = new byte[len];
                    try (DataInputStream in = new DataInputStream(urlConnection.getInputStream())) {
                        in.readFully(content);
                    }
                } else {
                    try (InputStream inputStream = urlConnection.getInputStream()) {
                        content = PDFViewCtrl.readFully(inputStream);
                    }
                }
                if (content != null) {
                    out.putBytes("response_body", content);
                    out.putNumber("response_length", content.length);
                }
            } catch (IOException ioException) {
                // On an I/O failure the server's error stream becomes the error message, which the
                // finally block reports as status 400.
                if (urlConnection != null) {
                    errMsg = PDFViewCtrl.readStream(urlConnection.getErrorStream());
                    Log.e("PDFNet", errMsg);
                }
            } catch(Exception exc) {
                errMsg = exc.getMessage();
                if (errMsg != null)
                    Log.e("PDFNet", errMsg);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                try {
                    // Any non-empty error message overwrites the real status with 400; a null or
                    // empty message leaves the output as written.
                    if (errMsg != null && errMsg.length() > 0) {
                        out.putNumber("status", 400);
                        out.putString("message", errMsg);
                    }
                } catch (Exception e) {
                    String inner_msg = e.getMessage();
                    if (inner_msg != null)
                        Log.e("PDFNet", e.getMessage() + "\n" + inner_msg);
                }
            }
        }
    }

}
