package unnamed;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/* compiled from: ScrollExtensions.kt */
@ContinuationMetadata(c = "androidx.compose.foundation.gestures.ScrollExtensionsKt", f = "ScrollExtensions.kt", l = 57, m = "scrollBy")
public final class ScrollByContinuation extends SuspendContinuation {
    public FloatRef receiver;
    public Object result;
    public int label;

    // Unused constructor; always fails.
    public ScrollByContinuation() {
        super(null);
        throw null;
    }

    public ScrollByContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ScalarUtils.awaitFloat(null, 0f, this);
    }
}
