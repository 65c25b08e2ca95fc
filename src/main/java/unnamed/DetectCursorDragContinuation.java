package unnamed;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState", f = "TextFieldSelectionState.kt", l = 611, m = "detectCursorHandleDragGestures")
public final class DetectCursorDragContinuation extends SuspendContinuation {

  public final TransitionRunner selectionState;
  public Object result;
  public int label;
  public TransitionRunner stateRef;
  public Slot downPosition;
  public Slot dragPosition;

  public DetectCursorDragContinuation(TransitionRunner transitionRunner, SuspendContinuation suspendContinuation) {
    super(suspendContinuation);
    this.selectionState = transitionRunner;
  }

  @Override
  public final Object invokeSuspend(@NotNull Object obj) {
    this.result = obj;
    // Setting the sign bit marks a resumption, so detectCursorHandleDragGestures continues from
    // label with the state saved here rather than its null argument.
    this.label |= Integer.MIN_VALUE;
    return TransitionRunner.detectCursorHandleDragGestures(this.selectionState, null, this);
  }

}
