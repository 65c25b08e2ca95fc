package unnamed;

import org.jetbrains.annotations.NotNull;

@CoroutineDebugInfo(c = "androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState", f = "TextFieldSelectionState.kt", l = 984, m = "detectSelectionHandleDragGestures")
public final class SelectionDragContinuation extends SuspendContinuation {
    public Slot lastPosition;
    public Slot startPosition;
    public TransitionRunner selectionState;
    public HandleDragEvent handler;
    public Object result;
    public final TransitionRunner owner;
    public int label;

    public SelectionDragContinuation(TransitionRunner runner, SuspendContinuation continuation) {
        super(continuation);
        this.owner = runner;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // flags the state machine as resumed
        this.label |= 0x80000000;
        return TransitionRunner.detectSelectionHandleDragGestures(this.owner, null, false, this);
    }
}
