// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// Annotation changes kept outside the document (for collaboration), with their own undo history of
// snapshot infos.
package com.soldebex.pdf;

import java.util.ArrayDeque;

public class ExternalAnnotManager {
    private final long handle;
    private final ArrayDeque<String> undo = new ArrayDeque<>();
    private final ArrayDeque<String> redo = new ArrayDeque<>();

    public ExternalAnnotManager(long handle) {
        this.handle = handle;
    }

    public synchronized String takeSnapshot(String info) {
        undo.push(info);
        redo.clear();
        return info;
    }

    public synchronized String undo() {
        if (undo.isEmpty()) return null;
        String info = undo.pop();
        redo.push(info);
        return info;
    }

    public synchronized String redo() {
        if (redo.isEmpty()) return null;
        String info = redo.pop();
        undo.push(info);
        return info;
    }

    public synchronized String getNextUndoInfo() {
        return undo.peek();
    }

    public synchronized String getNextRedoInfo() {
        return redo.peek();
    }

    public Rect jumpToAnnotWithID(String id) {
        return null;
    }
}
