package unnamed;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

@DebugInfo(c = "androidx.compose.foundation.text.selection.SelectionGesturesKt", f = "SelectionGestures.kt", l = {126, 130}, m = "touchSelection")
public final class TouchSelectionContinuation extends BaseContinuation {
    public SelectionReceiver receiver;
    public GestureListener listener;
    public DragState dragState;
    public Object result;
    public int label;

    // Not usable; always throws.
    public TouchSelectionContinuation() {
        super(null);
        throw null;
    }

    public TouchSelectionContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SelectionGesturesKt.touchSelection(null, null, null, this);
    }
}
