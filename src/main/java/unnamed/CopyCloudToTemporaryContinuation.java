package unnamed;

import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocument;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

@CoroutineDebugInfo(c = "com.dalnezo.app.android.core.domain.documents.storage.DefaultDocumentStorage", f = "DocumentStorage.kt", l = 1146, m = "copyCloudToTemporary")
public final class CopyCloudToTemporaryContinuation extends SuspendContinuation {
   public LocalDocument L$0;
   public Function1 L$1;
   public StorageEntry L$2;
   public String L$3;
   public StorageEntry L$4;
   public Object result;
   public int label;
   public final DocumentStorageImpl this$0;

   public CopyCloudToTemporaryContinuation(DocumentStorageImpl storage, SuspendContinuation completion) {
      super(completion);
      this.this$0 = storage;
   }

   @Override
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.copyCloudToTemporary(null, null, this);
   }
}
