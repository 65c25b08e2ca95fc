// Stand-in for the PDF SDK's tools layer (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// The tools' undo history; the stand-in keeps none and only tells its listeners when the annotations or the pages change.
package com.soldebex.pdf.tools;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UndoRedoManager {
    public interface UndoRedoStateChangeListener {
        void onStateChanged();
    }

    private final List<UndoRedoStateChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void addUndoRedoStateChangeListener(UndoRedoStateChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    void onChange() {
        for (UndoRedoStateChangeListener listener : listeners) listener.onStateChanged();
    }
}
