// Stand-in for the PDF SDK's core (a renderer that can't be had here): the renderer's view of what is
// visible: the page rectangles on the canvas with a picture of each (drawn with PDFDraw), handed to the
// view's tile store; while rendering is paused (state 1, a zoom animation) the view draws the pictures.
package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

public class DocumentRenderer {
    private final SparseArray<RectF> pageRects = new SparseArray<>();
    private final SparseArray<Bitmap> pictures = new SparseArray<>();
    private final SparseArray<String> pictureKeys = new SparseArray<>();
    private boolean paused;

    public synchronized SparseArray<RectF> getPageRects() {
        return pageRects;
    }

    public int getState() {
        return paused ? 1 : 0;
    }

    public void setRenderingPaused(boolean paused) {
        this.paused = paused;
    }

    public synchronized void updateVisibleRects(Rect visibleRect, Rect clipRect, SparseArray<Rect> rects, SparseArray<RectF> clipRects) {
        pageRects.clear();
        for (int i = 0; i < rects.size(); i++) pageRects.put(rects.keyAt(i), new RectF(rects.valueAt(i)));
    }

    /** The picture of [page] last drawn; null before one is. */
    public synchronized Bitmap getPageBitmap(int page) {
        return pictures.get(page);
    }

    /**
     * Draws the pages of [rects] (page, x1, y1, x2, y2 on the canvas) of [doc] at that size, unless
     * drawn so for [version], and gives them to [tiles] for canvas [canvasId].
     */
    synchronized void render(PDFDoc doc, double[] rects, int version, TileRenderer tiles, int canvasId) {
        if (tiles.getState(canvasId) == null) tiles.createState(canvasId);
        pageRects.clear();
        for (int i = 0; i + 4 < rects.length; i += 5) {
            int page = (int) rects[i];
            RectF rect = new RectF((float) rects[i + 1], (float) rects[i + 2], (float) rects[i + 3], (float) rects[i + 4]);
            pageRects.put(page, rect);
            int w = Math.max(1, Math.round(rect.width()));
            int h = Math.max(1, Math.round(rect.height()));
            String key = w + "x" + h + "@" + version;
            if (key.equals(pictureKeys.get(page))) continue;
            PDFDraw draw = new PDFDraw();
            draw.setImageSize(w, h);
            Bitmap picture = draw.getBitmap(doc.getPage(page));
            pictures.put(page, picture);
            pictureKeys.put(page, key);
            tiles.setPageTile(page, picture);
        }
    }
}
