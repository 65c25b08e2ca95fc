package unnamed;

import android.view.View;

/**
 * Calls the handler once when the view leaves its window, then stops listening.
 */
public final class ViewDetachCleanup implements View.OnAttachStateChangeListener {
    public final View view;
    public final DetachHandler handler;

    public ViewDetachCleanup(View view, DetachHandler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Unregistering before calling the handler means a later reattach and detach will not call
        // it again.
        this.view.removeOnAttachStateChangeListener(this);
        this.handler.onDetached();
    }
}
