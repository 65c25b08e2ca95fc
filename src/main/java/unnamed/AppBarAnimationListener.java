package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

/**
 * Drives the progress of the given drawable and of the app bar's own drawable from one animator
 * value, then notifies the app bar's listeners.
 */
public final class AppBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBarLayout;
    public final ProgressDrawable progressDrawable;

    public AppBarAnimationListener(AppBarLayout appBarLayout, ProgressDrawable progressDrawable) {
        this.appBarLayout = appBarLayout;
        this.progressDrawable = progressDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int defaultStyle = AppBarLayout.y;
        AppBarLayout appBarLayout = this.appBarLayout;
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        ProgressDrawable progressDrawable = this.progressDrawable;
        progressDrawable.setProgress(floatValue);
        Drawable drawable = appBarLayout.u;
        // The app bar's drawable is only updated when it is also a ProgressDrawable.
        if (drawable instanceof ProgressDrawable) {
            ((ProgressDrawable) drawable).setProgress(floatValue);
        }
        for (AppBarLayout.d listener : (ArrayList<AppBarLayout.d>) appBarLayout.q) {
            listener.a();
        }
    }
}
