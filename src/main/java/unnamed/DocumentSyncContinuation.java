package unnamed;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@ContinuationMetadata(c = "com.dalnezo.app.android.core.domain.documents.storage.DefaultDocumentStorage", f = "DocumentStorage.kt", l = {424, 429, 466, 473, 474, 475}, m = "sync")
public final class DocumentSyncContinuation extends SuspendContinuation {
    public Object result;

    // These fields keep sync's locals across its suspension points, so a resumed call continues
    // where it stopped.
    public SyncSnapshot snapshot;

    public List documents;

    public List localDocuments;

    public List remoteDocuments;

    public Iterator iterator;

    public int label;

    public final DefaultDocumentStorage owner;

    public DocumentSyncContinuation(DefaultDocumentStorage defaultDocumentStorage, SuspendContinuation continuation) {
        super(continuation);
        this.owner = defaultDocumentStorage;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The high bit marks this frame as resumed for sync, not a fresh call.
        this.label |= 0x80000000;
        return this.owner.sync(this);
    }
}
