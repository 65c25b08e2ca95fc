package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.dalnezo.app.android.R;

/**
 * SeekBar that draws tick marks through a helper and keeps their drawable state in step with the
 * view.
 */
public class ThemedSeekBar extends SeekBar {
    private final SeekBarHelper mAppCompatSeekBarHelper;

    public ThemedSeekBar(@NonNull final Context context) {
        this(context, null);
    }

    public ThemedSeekBar(@NonNull final Context context, final AttributeSet set) {
        // seekBarStyle is the default style attribute when none is given.
        this(context, set, R.attr.seekBarStyle);
    }

    public ThemedSeekBar(@NonNull final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        // The theme check runs before the helper reads the attributes.
        ThemeUtils.checkTheme(this.getContext(), this);
        final SeekBarHelper mAppCompatSeekBarHelper = new SeekBarHelper(this);
        (this.mAppCompatSeekBarHelper = mAppCompatSeekBarHelper).loadFromAttributes(set, n);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        final SeekBarHelper mAppCompatSeekBarHelper = this.mAppCompatSeekBarHelper;
        final Drawable tickMark = mAppCompatSeekBarHelper.tickMark;
        // A missing or stateless tick mark needs no state update.
        if (tickMark == null || !tickMark.isStateful()) {
            return;
        }
        final View view = mAppCompatSeekBarHelper.view;
        // Redraws only when setState reports that the drawable changed.
        if (tickMark.setState(view.getDrawableState())) {
            view.invalidateDrawable(tickMark);
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        final Drawable tickMark = this.mAppCompatSeekBarHelper.tickMark;
        if (tickMark != null) {
            tickMark.jumpToCurrentState();
        }
    }

    @Override
    public synchronized void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Tick marks are drawn after the bar, so they appear on top of it.
        this.mAppCompatSeekBarHelper.drawTickMarks(canvas);
    }
}
