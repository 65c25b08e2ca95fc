package unnamed;

import org.jetbrains.annotations.NotNull;

@ContinuationMetadata(c = "androidx.compose.material3.FloatingActionButtonElevationAnimatable", f = "FloatingActionButton.kt", l = 1392, m = "snapElevation")
public final class SnapElevationContinuation extends SuspendContinuation {
    public int label;
    public Object result;
    public final AnimatedValue owner;

    public SnapElevationContinuation(AnimatedValue animatedValue, SuspendContinuation continuation) {
        super(continuation);
        this.owner = animatedValue;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the high bit tells snapElevation that this object is a frame being resumed, not
        // a fresh call.
        this.label |= 0x80000000;
        return this.owner.snapElevation(this);
    }
}
