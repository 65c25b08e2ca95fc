package unnamed;

import android.content.Context;

import com.dalnezo.app.android.core.domain.documents.DocumentsContentProvider;
import com.dalnezo.app.android.document.workers.UploadDocumentWorker;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One invoker type serves several lambdas; caseIndex picks the body and target is cast to the type
 * that case expects.
 */
public final class DocumentTaskInvoker implements Function0 {
    public final int caseIndex;
    public final Object target;

    public DocumentTaskInvoker(Object obj, int i) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        switch (caseIndex) {
            case 0:
                String[] projection = DocumentsContentProvider.ROOT_PROJECTION;
                Context context = ((DocumentsContentProvider) obj).getContext();
                // Both a missing context and a missing analytics dependency end in the same
                // exception.
                if (context != null) {
                    LogDispatcher analyticsTracker = ((DocumentsContentProvider.Dependencies) ComposeUtils.entryPointOf(context, DocumentsContentProvider.Dependencies.class)).getAnalytics();
                    if (analyticsTracker != null) {
                        return analyticsTracker;
                    }
                }
                throw new IllegalStateException("Context is null");
            case 1:
                ((DocumentScreen.ActionHandler) obj).handler.invoke(((DocumentScreen.ActionHandler.Events.Selected) null).value);
                return Unit.INSTANCE;
            case 2:
                ((FileScreen.ActionHandler) obj).handler.invoke(((FileScreen.ActionHandler.Events.Selected) null).value);
                return Unit.INSTANCE;
            case 3:
                return ComposeUtils.createMutableState(obj);
            case 4:
                // Target must be a Callable here.
                return AsyncSources.fromCallable((Callable) obj);
            default:
                // Default case reads the force_upload flag from the worker's options.
                int workerCode = UploadDocumentWorker.WORKER_CODE;
                return ((UploadDocumentWorker) obj).params.options.getBoolean("force_upload");
        }
    }
}
