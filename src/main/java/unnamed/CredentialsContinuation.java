package unnamed;

import org.jetbrains.annotations.NotNull;

@CoroutineDebugInfo(c = "com.dalnezo.app.android.auth.credentials.DefaultCredentialsManager", f = "AndoridCredentialsManager.kt", l = 66, m = "getPasswordCredentials")
public final class CredentialsContinuation extends SuspendContinuation {
    public Object result;
    public int label;
    public final CredentialsRepository manager;

    public CredentialsContinuation(CredentialsRepository manager, SuspendContinuation completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption, so the call reuses this object instead
        // of creating a new one.
        this.label |= Integer.MIN_VALUE;
        return manager.getPasswordCredentials(this);
    }
}
