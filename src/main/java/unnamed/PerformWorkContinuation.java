package unnamed;

import com.dalnezo.app.android.document.exceptions.IllegalDocumentArgumentsException;
import com.dalnezo.app.android.document.workers.MergeDocumentsWorker;

import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * State machine for MergeDocumentsWorker.performWork. Loop state such as the iterator, the merged
 * items and the running size is kept here across suspension points.
 */
@ContinuationMetadata(c = "com.dalnezo.app.android.document.workers.MergeDocumentsWorker", f = "MergeDocumentsWorker.kt", l = {52, 56, 66, 69, 71, 82}, m = "performWork")
public final class PerformWorkContinuation extends SuspendContinuation
{
    public Object currentItem;
    public Collection documents;
    public Iterator iterator;
    public Collection merged;
    public Object result;
    public long totalSize;
    public int label;
    public final MergeDocumentsWorker worker;

    public PerformWorkContinuation(MergeDocumentsWorker paramMergeDocumentsWorker, SuspendContinuation paramContinuation)
    {
        super(paramContinuation);
        this.worker = paramMergeDocumentsWorker;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object paramObject)
            throws IllegalDocumentArgumentsException
    {
        this.result = paramObject;
        // The high bit tells performWork that this continuation is being resumed, so it does not
        // start afresh.
        this.label |= Integer.MIN_VALUE;
        return this.worker.performWork(this);
    }
}
