package unnamed;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
        c = "com.dalnezo.app.android.document.caching.DocumentFileCache",
        f = "DocumentFileCache.kt",
        l = {58, 62, 67},
        m = "get"
)
public final class DocumentFileCacheGetContinuation extends SuspendContinuation {
    public int label;
    public Object result;
    public Object key;
    public final DocumentFileCache cache;

    public DocumentFileCacheGetContinuation(DocumentFileCache cache, SuspendContinuation continuation) {
        super(continuation);
        this.cache = cache;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit tells get that it is being resumed rather than newly called, so it
        // continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        // The key argument is null because the saved state lives in this continuation.
        return this.cache.get(null, this);
    }
}
