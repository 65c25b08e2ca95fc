package unnamed;

import android.view.View;
import android.view.animation.Animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * This listener hides the view only when the animation ends. Start and repeat do nothing.
 */
public final class ViewHideAnimationListener implements Animation.AnimationListener {
    public final View view;
    public final Function0<Unit> onEnd;

    public ViewHideAnimationListener(AnimationHost host, View view, Function0 function0) {
        this.view = view;
        this.onEnd = function0;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The view is set to GONE before onEnd runs, so the callback sees it already removed from
        // layout.
        view.setVisibility(View.GONE);
        onEnd.invoke();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
