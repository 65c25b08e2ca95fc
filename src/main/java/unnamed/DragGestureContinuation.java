package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "androidx.compose.foundation.gestures.DragGestureDetectorKt", f = "DragGestureDetector.kt", l = {1061, 1101}, m = "awaitTouchSlopOrCancellation-jO51t88")
public final class DragGestureContinuation extends SuspendContinuation {
   public Function2 onSlopReached;
   public GestureScope gestureScope;
   public PointerRef pointerRef;
   public SlopDetector slopDetector;
   public DragPointer dragPointer;
   public float touchSlop;
   public Object result;
   public int label;

   public DragGestureContinuation() {
      super(null);
      throw null;
   }

   @Override
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // The sign bit of label marks this call as a resumption of the suspended
      // awaitTouchSlopOrCancellation, which receives this frame to continue from.
      this.label |= Integer.MIN_VALUE;
      return DragGestureDetectorKt.awaitTouchSlopOrCancellation(null, 0L, null, this);
   }

   public DragGestureContinuation(Continuation continuation) {
      super(continuation);
   }
}
