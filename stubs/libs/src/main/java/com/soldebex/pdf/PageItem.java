// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// A rendered tile or annotation bitmap of a page, placed at left/top (x/y) with its size.
package com.soldebex.pdf;

import android.graphics.Bitmap;

public class PageItem {
    public int left, top, x, y, width, height, offsetX, offsetY, type;
    public long id, key;
    public boolean useAltPaint;
    public Bitmap bitmap;
    public CurvePainter drawable;
    public CurvePainter painter;
}
