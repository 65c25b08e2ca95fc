package unnamed;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(c = "androidx.compose.material3.FloatingActionButtonElevationAnimatable", f = "FloatingActionButton.kt", l = 1406, m = "animateElevation")
public final class AnimateElevationContinuation extends SuspendContinuation {

    public AnimationState state;
    public Object result;
    public int label;

    public final ElevationAnimatable owner;

    public AnimateElevationContinuation(ElevationAnimatable element,
                                        SuspendContinuation continuation) {

        super(continuation);
        this.owner = element;
    }

    /**
     * Setting the high bit of label marks that this is a resume, and animateElevation reads it to
     * carry on from where it stopped.
     */
    @Override
    public final Object invokeSuspend(@NotNull Object o_result) {
        this.result = o_result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.animateElevation(null, this);
    }
}
