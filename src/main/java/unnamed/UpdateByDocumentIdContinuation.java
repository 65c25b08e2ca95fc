package unnamed;

import com.dalnezo.app.android.document.entities.local.DocumentEntity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * The l values are the resume points, one for each suspension in updateByDocumentId.
 */
@ContinuationMetadata(c = "com.dalnezo.app.android.document.repositories.DocumentRepositoryKt", f = "DocumentRepository.kt", l = {50, 53}, m = "updateByDocumentId")
public final class UpdateByDocumentIdContinuation<Entity extends DocumentEntity> extends SuspendContinuation {
    public DocumentStore repository;
    public Function1 transform;
    public Object result;
    public int resultState;

    public UpdateByDocumentIdContinuation(Continuation continuation) {
        super(continuation);
    }

    // Flags the resumed call so the suspend function continues from its saved state.
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumed call, so the suspend function reuses this
        // frame instead of creating a new one. The placeholder arguments passed below are ignored
        // on that path.
        this.resultState |= Integer.MIN_VALUE;
        return ColorDocumentUtils.updateDocument(null, 0L, null, this);
    }
}
