package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Continuation state for one suspended userScroll call on the owning MouseWheelScrollingLogic.
 */
@DebugMetadata(c = "androidx.compose.foundation.gestures.MouseWheelScrollingLogic", f = "MouseWheelScrollable.kt", l = 122, m = "userScroll")
public final class UserScrollContinuation extends SuspendContinuation {
    public MouseWheelScrollingLogic mouseWheelLogic;
    public Object result;
    public final MouseWheelScrollingLogic this$0;
    public int label;

    public UserScrollContinuation(MouseWheelScrollingLogic mouseWheelScrollingLogic, SuspendContinuation suspendContinuation) {
        super(suspendContinuation);
        this.this$0 = mouseWheelScrollingLogic;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resume, so userScroll reuses this continuation
        // instead of creating a new one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.userScroll(null, null, this);
    }
}
