package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Frame for resuming pasteAsPlainText after it suspends.
 */
@DebugMetadata(c = "androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState", f = "TextFieldSelectionState.kt", l = 1365, m = "pasteAsPlainText")
public final class PasteContinuation extends SuspendContinuation {
    public int label;
    public Object result;
    public TransitionRunner owner;
    public final TransitionRunner self$inlined;

    public PasteContinuation(TransitionRunner self, SuspendContinuation continuation) {
        super(continuation);
        this.self$inlined = self;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // The sign bit marks a resume so pasteAsPlainText reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.self$inlined.pasteAsPlainText(this);
    }
}
