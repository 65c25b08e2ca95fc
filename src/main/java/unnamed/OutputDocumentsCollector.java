package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

@CoroutineDebugInfo(c = "com.dalnezo.app.android.core.domain.documents.DocumentsServiceKt$executeAndGetOutputDocuments$outputDocuments$1", f = "DocumentsService.kt", l = {}, m = "invokeSuspend")
public final class OutputDocumentsCollector extends SuspendLambdaBase implements Function2 {

    public Object list;

    public final Set<Document.DocumentName> expectedDocuments;


    public OutputDocumentsCollector(Set<Document.DocumentName> set, Continuation<? super OutputDocumentsCollector> continuation) {
        super(2, (Continuation) continuation);
        this.expectedDocuments = set;
    }

    @Override
    public final Continuation<Unit> create(Object list, Continuation<?> continuation) {
        OutputDocumentsCollector collector = new OutputDocumentsCollector(this.expectedDocuments, (Continuation) continuation);
        collector.list = list;

        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((OutputDocumentsCollector) (Object) create((List) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(object);
        Iterable iterable = (Iterable) (List) this.list;
        Collection collection = new ArrayList(IterableSizes.sizeOrDefault(iterable, 10));

        for (Document document :(Iterable<Document>) iterable) {
            String name = document.name;
            collection.add( new Document.DocumentName(name));
        }

        return CollectionsKt.p0(collection).containsAll((Collection) this.expectedDocuments);
    }
}
