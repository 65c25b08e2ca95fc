package unnamed;

import android.view.View;

import java.util.WeakHashMap;

import kotlin.jvm.functions.Function1;

public final class ViewAttachLambda extends Lambda implements Function1 {
    public final InsetsHolder this$0;
    public final View $view;

    public ViewAttachLambda(InsetsHolder insetsHolder, View view) {
        super(1);
        this.this$0 = insetsHolder;
        this.$view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        DisplayProperties disposableEffectScope = (DisplayProperties) obj;

        final InsetsHolder holder = this.this$0;
        // Only the holder's first user installs the insets listener, the attach listener and the
        // animation callback. Each call, including the first, increments accessCount.
        if (holder.accessCount == 0) {
            final View view = this.$view;

            WeakHashMap<View, ViewAnimator> weakHashMap = ViewUtils2.viewAnimators;
            InsetsListener insetsListener = holder.insetsListener;
            ViewUtils2.impl.setInsetsListener(view, insetsListener);
            // Insets are requested right away only if the view is already attached. The
            // attach-state listener is registered below either way.
            if (view.isAttachedToWindow()) {
                view.requestApplyInsets();
            }

            view.addOnAttachStateChangeListener(insetsListener);
            ViewUtils2.setInsetsAnimationCallback(view, insetsListener);
        }
        this.this$0.accessCount++;

        return new InsetsDisposable(this.this$0, this.$view);
    }

}
