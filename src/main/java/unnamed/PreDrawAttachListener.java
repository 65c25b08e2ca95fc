package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawAttachListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    @Override
    public final boolean onPreDraw() {
        throw null;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        view.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
    }
}
