// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// The view's store of rendered tiles and annotation bitmaps per page, in render sequences.
package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.util.SparseArray;
import java.util.ArrayList;
import java.util.List;

public class TileRenderer {
    public static class AnnotState {
        public final int canvasId;

        AnnotState(int canvasId) {
            this.canvasId = canvasId;
        }
    }

    public boolean initialized;
    public boolean sequenceSet;
    public int sequence;
    public int lastSequence;
    public int clearSequence;
    private boolean paused;
    private final SparseArray<List<PageItem>> tiles = new SparseArray<>();
    private final SparseArray<List<PageItem>> annotTiles = new SparseArray<>();
    private final SparseArray<AnnotState> states = new SparseArray<>();
    private final SparseArray<Object> tileCaches = new SparseArray<>();

    private static List<PageItem> of(SparseArray<List<PageItem>> map, int page) {
        List<PageItem> list = map.get(page);
        if (list == null) {
            list = new ArrayList<>();
            map.put(page, list);
        }
        return list;
    }

    /** Layer 0: page tiles, 1: annotation bitmaps. */
    public synchronized List<PageItem> getItems(int page, int layer) {
        return new ArrayList<>(of(layer == 0 ? tiles : annotTiles, page));
    }

    public List<PageItem> getTiles(int page, int layer) {
        return getItems(page, layer);
    }

    public List<PageItem> getAnnotTiles(int page) {
        return getItems(page, 1);
    }

    public synchronized PageItem getItem(int page, long id, int layer) {
        for (PageItem item : of(layer == 0 ? tiles : annotTiles, page)) if (item.id == id) return item;
        return null;
    }

    public synchronized AnnotState getState(int canvasId) {
        return states.get(canvasId);
    }

    public synchronized void createState(int canvasId) {
        states.put(canvasId, new AnnotState(canvasId));
    }

    public boolean isPaused() {
        return paused;
    }

    public synchronized void clear() {
        tiles.clear();
        annotTiles.clear();
    }

    public synchronized void reset() {
        clear();
        states.clear();
        tileCaches.clear();
        initialized = false;
        sequenceSet = false;
    }

    public synchronized Object getTileCache(int zoomLevel) {
        return tileCaches.get(zoomLevel);
    }

    public synchronized void createTileCache(int zoomLevel) {
        tileCaches.put(zoomLevel, new Object());
    }

    public synchronized void enqueueTile(int tileIndex, int page, long key, long id, int row, int column, int width, int height,
                                         Bitmap bitmap, CurvePainter painter, int sequence, int type, boolean multBlend, int annotIndex) {
        PageItem item = new PageItem();
        item.id = id;
        item.key = key;
        item.left = item.x = column;
        item.top = item.y = row;
        item.width = width;
        item.height = height;
        item.bitmap = bitmap;
        item.type = type;
        of(tiles, page).add(item);
    }

    public synchronized void addAnnotTile(long id, int page, int w, int h, int x, int y, int width, int height,
                                          Bitmap bitmap, CurvePainter painter, int sequence, int type, boolean multBlend, int annotIndex) {
        PageItem item = new PageItem();
        item.id = item.key = id;
        item.left = item.x = x;
        item.top = item.y = y;
        item.width = width;
        item.height = height;
        item.bitmap = bitmap;
        item.painter = item.drawable = painter;
        item.useAltPaint = multBlend;
        item.type = type;
        of(annotTiles, page).add(item);
    }

    public synchronized void resizeAnnotTile(long id, int page, int w, int h, int x, int y, int width, int height) {
        PageItem item = getItem(page, id, 1);
        if (item != null) {
            item.left = item.x = x;
            item.top = item.y = y;
            item.width = width;
            item.height = height;
        }
    }

    public synchronized void reindexAnnotTile(long id, int page, int index) {
    }

    public boolean isCurrentSequence(int sequence) {
        return sequence >= this.sequence;
    }

    public boolean isSequenceCurrent(int sequence) {
        return isCurrentSequence(sequence);
    }

    public boolean shouldSkip(int type) {
        return false;
    }

    public synchronized void removeAllTiles(int type) {
        clear();
    }

    public synchronized void removePageTiles(int page, int type) {
        tiles.remove(page);
        annotTiles.remove(page);
    }

    public synchronized void removeTile(int tileNum, long id, int sequence, int type) {
        for (int i = 0; i < tiles.size(); i++) tiles.valueAt(i).removeIf(item -> item.id == id);
        for (int i = 0; i < annotTiles.size(); i++) annotTiles.valueAt(i).removeIf(item -> item.id == id);
    }

    /** Shows [bitmap] as the whole of page [page] (layer 0), in place of its tiles. */
    synchronized void setPageTile(int page, Bitmap bitmap) {
        PageItem item = new PageItem();
        item.id = item.key = page;
        item.width = bitmap.getWidth();
        item.height = bitmap.getHeight();
        item.bitmap = bitmap;
        List<PageItem> items = of(tiles, page);
        items.clear();
        items.add(item);
    }

    public synchronized int getTileCount() {
        int count = 0;
        for (int i = 0; i < tiles.size(); i++) count += tiles.valueAt(i).size();
        return count;
    }
}
