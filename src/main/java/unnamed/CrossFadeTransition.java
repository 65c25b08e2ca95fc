package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * Fades an ImageView from its current drawable to the new one.
 */
public final class CrossFadeTransition implements ViewTransition<Drawable> {
    public final int durationMillis;

    public CrossFadeTransition(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    @Override
    public final boolean transition(Object obj, ImageTarget target) {
        Drawable drawable = (Drawable)obj;
        ImageView imageView = target.imageView;
        Drawable drawable2 = imageView.getDrawable();
        if (drawable2 == null) {
            // A transparent placeholder is used when the view has no drawable, so the fade starts
            // from nothing.
            drawable2 = new ColorDrawable(0);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{drawable2, drawable});
        // Cross-fading also fades the old layer out, instead of drawing the new one over it.
        transitionDrawable.setCrossFadeEnabled(true);
        transitionDrawable.startTransition(this.durationMillis);
        imageView.setImageDrawable(transitionDrawable);
        // Always reports that the transition was applied.
        return true;
    }
}
