package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Keeps, in input order, the documents whose key appears among the completed outcome's outputs; an
 * empty list gives an empty list.
 */
@CoroutineDebugMetadata(c = "com.dalnezo.app.android.features.tools_flow.tool_processing_flow.ToolProcessingPresenter$present$outputDocuments$2$1$1", f = "ToolProcessingPresenter.kt", l = {}, m = "invokeSuspend")
public final class OutputFilterContinuation extends SuspendLambdaBase implements Function2 {
    public Object documents;
    public final TaskNotification.TaskFinished.TaskOutcome outcome;

    public OutputFilterContinuation(TaskNotification.TaskFinished.TaskOutcome taskOutcome, Continuation<? super OutputFilterContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.outcome = taskOutcome;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        OutputFilterContinuation outputFilterContinuation = new OutputFilterContinuation(this.outcome, (Continuation) continuation);
        // Each run gets its own instance holding the list passed in.
        outputFilterContinuation.documents = value;
        return (Continuation<Unit>) (Continuation) outputFilterContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OutputFilterContinuation) (Object) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        Iterable iterate = (Iterable) (List) this.documents;
        ArrayList arrayList = new ArrayList();
        Iterator it = iterate.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Document document = (Document) next;
            // The outcome must be Completed or the cast throws; the output values are rebuilt into
            // a list for each document.
            if (CollectionUtils.toArrayList(((TaskNotification.TaskFinished.TaskOutcome.Completed) this.outcome).outputs.values()).contains(new Document.Key(document.documentId))) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }
}
