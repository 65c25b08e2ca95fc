package unnamed;

import java.io.File;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.dalnezo.app.android.document.caching.DocumentFileCache", f = "DocumentFileCache.kt", l = {25, 27, 34}, m = "set")
public final class StoreFileContinuation extends SuspendContinuation {

  public PreviewKey document;
  public File file;
  public Object result;
  public final DocumentPreviewFileCache cache;
  public int label;

  public StoreFileContinuation(DocumentPreviewFileCache documentFileCache, SuspendContinuation continuation) {
    super(continuation);
    this.cache = documentFileCache;
  }

  @Override
  public final Object invokeSuspend(@NotNull Object result) {
    this.result = result;
    // Setting the sign bit marks this continuation as being resumed. storeFile then continues from
    // label using the state held here, not its null arguments.
    this.label |= Integer.MIN_VALUE;
    return this.cache.storeFile(null, null, this);
  }

}
