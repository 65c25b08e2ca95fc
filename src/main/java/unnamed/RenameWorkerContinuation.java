package unnamed;

import com.dalnezo.app.android.document.entities.local.DocumentEntity;
import com.dalnezo.app.android.document.exceptions.ArgumentNotFoundException;
import com.dalnezo.app.android.document.exceptions.DocumentNotFoundException;
import com.dalnezo.app.android.document.exceptions.IllegalDocumentArgumentsException;
import com.dalnezo.app.android.document.workers.RenameDocumentWorker;

import org.jetbrains.annotations.NotNull;

/**
 * State machine for performWork; label records the suspension point to resume at and result holds
 * the value passed back.
 */
@CoroutineDebugInfo(c = "com.dalnezo.app.android.document.workers.RenameDocumentWorker", f = "RenameDocumentWorker.kt", l = {53, 57,
        63, 64, 67, 73}, m = "performWork")
public final class RenameWorkerContinuation extends ContinuationImpl {
   public Object result;
   public DocumentEntity document;
   public int label;
   public final RenameDocumentWorker worker;

   public RenameWorkerContinuation(RenameDocumentWorker worker, ContinuationImpl completion) {
      super(completion);
      this.worker = worker;
   }

   @Override
   public final Object invokeSuspend(@NotNull Object result) throws ArgumentNotFoundException, DocumentNotFoundException, IllegalDocumentArgumentsException {
      this.result = result;
      // Sets the sign bit so performWork recognises this continuation as a resumption rather than
      // a fresh call.
      this.label |= Integer.MIN_VALUE;
      return this.worker.performWork(this);
   }
}
