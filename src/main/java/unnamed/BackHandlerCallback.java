package unnamed;

import kotlin.jvm.functions.Function0;

public final class BackHandlerCallback extends OnBackCallback {
    public final MutableState currentOnBack;

    public BackHandlerCallback(boolean z, MutableState mutableState) {
        super(z);
        this.currentOnBack = mutableState;
    }

    /**
     * Reads the callback from state at press time, so a later replacement takes effect.
     */
    @Override
    public final void handleOnBackPressed() {
        ((Function0) this.currentOnBack.getValue()).invoke();
    }
}
