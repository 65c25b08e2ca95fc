package unnamed;

import java.util.List;

/**
 * Continuation state for syncRemoteSignatures across its three suspension points.
 */
@CoroutineDebugInfo(c = "com.dalnezo.app.android.core.domain.repositories.ESignRepositoryImpl", f = "ESignRepository.kt", l = {178,
        181, 194}, m = "syncRemoteSignatures")
public final class SyncRemoteSignaturesContinuation extends SuspendContinuation {
    // Signatures and savedRepository are kept here so they survive suspension.
    public List signatures;
    public ESignRepositoryImpl savedRepository;
    public Object result;
    public int label;
    public final ESignRepositoryImpl repository;

    public SyncRemoteSignaturesContinuation(ESignRepositoryImpl eSignRepositoryImpl, SuspendContinuation continuation) {
        super(continuation);
        this.repository = eSignRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resume so the callee reuses this state object.
        this.label |= Integer.MIN_VALUE;
        // The second argument is null; the resumed call reads its state from this continuation.
        return ESignRepositoryImpl.syncRemoteSignatures(this.repository, null, this);
    }
}
