package unnamed;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "com.example.app.android.image.repositories.ImageMetadataRepository", f = "ImageMetadataRepository.kt", l = {48, 50, 51}, m = "deleteAndUpdatePosition$suspendImpl")
public final class DeleteAndUpdateContinuation extends ContinuationImpl {
    public Object items;
    public Object result;
    public int index;
    public Object updateItem;
    public int labelBits;
    public final UriBatchProcessor repository;

    public DeleteAndUpdateContinuation(UriBatchProcessor imageMetadataRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = imageMetadataRepository;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return UriBatchProcessor.runUriPipeline(this.repository, null, this);
    }
}
