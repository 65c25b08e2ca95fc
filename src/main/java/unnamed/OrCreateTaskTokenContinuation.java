package unnamed;

import com.dalnezo.app.android.exceptions.NetworkException;

import org.jetbrains.annotations.NotNull;

/**
 * Coroutine state for a suspending call; result and label carry the resumed value and step between
 * suspension points.
 */
@CoroutineDebugMetadata(c = "com.dalnezo.app.android.document.services.DocumentToolServiceImpl", f = "DocumentToolService.kt", l = {346, 356, 363}, m = "getOrCreateTaskToken")
public final class OrCreateTaskTokenContinuation extends ContinuationFrame {
    public Object state;
    public String key;
    public Object result;
    public int label;
    public final ToolDocumentUploader service;

    public OrCreateTaskTokenContinuation(ToolDocumentUploader toolDocumentUploader, ContinuationFrame continuationFrame) {
        super(continuationFrame);
        this.service = toolDocumentUploader;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) throws NetworkException {
        this.result = obj;
        // Setting the sign bit marks this frame as resumed, so the callee reuses it instead of
        // allocating a new one.
        this.label |= Integer.MIN_VALUE;
        return ToolDocumentUploader.uploadDocument(this.service, null, this);
    }
}
