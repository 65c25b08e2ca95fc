package unnamed;

import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * This forwards MotionLayout's single-int callback to a TransitionCallback.
 */
public final class TransitionListenerAdapter implements MotionLayout.i {
    public final TransitionCallback listener;

    public TransitionListenerAdapter(TransitionCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void a(int state) {
        // The state is boxed because the callback takes an object argument.
        listener.invoke(Integer.valueOf(state));
    }
}
