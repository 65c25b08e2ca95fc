// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// Paints an annotation's appearance (a bitmap) into a rectangle, optionally with multiply blending.
package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class CurvePainter {
    private final Bitmap bitmap;
    private final Rect rect = new Rect();
    private boolean multBlend;

    public CurvePainter(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public CurvePainter(int[] pixels) {
        this.bitmap = null;
    }

    public static CurvePainter create(CurvePainter other) {
        CurvePainter copy = new CurvePainter(other.bitmap);
        copy.rect.set(other.rect);
        copy.multBlend = other.multBlend;
        return copy;
    }

    public void setRect(Rect rect) {
        this.rect.set(rect);
    }

    public void setMultBlend(boolean multBlend) {
        this.multBlend = multBlend;
    }

    public void draw(Canvas canvas, int x, int y, double zoomX, double zoomY, double refZoomX, double refZoomY) {
        if (bitmap == null) return;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (multBlend) paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawBitmap(bitmap, null, new Rect(x, y, x + rect.width(), y + rect.height()), paint);
    }
}
