package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

/**
 * Font callback that applies the loaded typeface to the paint, then passes the result on to the
 * delegate.
 */
public final class PaintFontCallback extends FontResultCallback {
    public final FontLoader fontLoader;
    public final Context context;
    public final TextPaint paint;
    public final FontResultCallback delegate;

    public PaintFontCallback(FontLoader loader, Context context, TextPaint paint, FontResultCallback delegate) {
        super(2);
        this.fontLoader = loader;
        this.context = context;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override
    public final void onFontFailed(int reason) {
        delegate.onFontFailed(reason);
    }

    @Override
    public final void onFontApplied(@NonNull Typeface typeface, boolean root) {
        // The typeface is applied before the delegate is told, so the delegate sees the paint
        // already updated.
        fontLoader.applyTypeface(context, paint, typeface);
        delegate.onFontApplied(typeface, root);
    }
}
