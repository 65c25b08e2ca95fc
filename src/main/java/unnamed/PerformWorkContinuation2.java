package unnamed;

import com.dalnezo.app.android.document.exceptions.ArgumentNotFoundException;
import com.dalnezo.app.android.document.exceptions.DocumentNotFoundException;
import com.dalnezo.app.android.document.workers.DeleteDocumentWorker;

import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * State holder for the suspended performWork call, keeping the document collection and iterator
 * across its suspension points.
 */
@ContinuationMetadata(c = "com.dalnezo.app.android.document.workers.DeleteDocumentWorker", f = "DeleteDocumentWorker.kt", l = {45, 51, 59, 60, 63}, m = "performWork")
public final class PerformWorkContinuation2 extends SuspendContinuation {

    public Object localState;
    public Collection documents;
    public Iterator documentIterator;
    public Object result;
    public int labelBits;
    public final DeleteDocumentWorker worker;

    public PerformWorkContinuation2(DeleteDocumentWorker deleteDocumentWorker, SuspendContinuation suspendLambda) {
        super(suspendLambda);
        this.worker = deleteDocumentWorker;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) throws ArgumentNotFoundException, DocumentNotFoundException {
        this.result = obj;
        // Setting the sign bit marks this as a resumption, so performWork continues from the saved
        // state.
        this.labelBits |= Integer.MIN_VALUE;
        return this.worker.performWork(this);
    }
}
