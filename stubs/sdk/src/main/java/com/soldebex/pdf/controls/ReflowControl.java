// Stand-in for the PDF SDK's viewer UI (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// Reading in reflowed text: keeps the listeners of taps on the reflowed text (the stand-in reflows nothing).
package com.soldebex.pdf.controls;

import android.view.MotionEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReflowControl {
    public interface OnReflowTapListener {
        void onReflowSingleTapUp(MotionEvent event);
    }

    private final List<OnReflowTapListener> tapListeners = new CopyOnWriteArrayList<>();

    public void addReflowOnTapListener(OnReflowTapListener listener) {
        tapListeners.add(listener);
    }

    public void clearReflowOnTapListeners() {
        tapListeners.clear();
    }

    public void onSingleTapUp(MotionEvent event) {
        for (OnReflowTapListener listener : tapListeners) listener.onReflowSingleTapUp(event);
    }
}
