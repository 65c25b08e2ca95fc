package io.gallero.sdk.ui.utils;

import androidx.lifecycle.c;
import androidx.lifecycle.e;

import unnamed.CallTracker;

public class ScanBeeper_LifecycleAdapter implements c {

    public final ScanBeeper scanBeeper;

    public ScanBeeper_LifecycleAdapter(ScanBeeper scanBeeper) {
        this.scanBeeper = scanBeeper;
    }

    @Override
    public final void a(e.b event, boolean onAny, CallTracker tracker) {
        boolean hasTracker = tracker != null;


        // Calls flagged as the catch-all event do nothing here.
        if (onAny) {
            return;
        }

        if (event == e.b.ON_START) {
            // Without a tracker, setUp always runs; with one, it runs only if the tracker reports
            // "setUp" as called.
            if (!hasTracker || tracker.wasCalled("setUp")) {
                scanBeeper.setUp();
            }
            return;
        }

        if (event == e.b.ON_STOP) {
            if (!hasTracker || tracker.wasCalled("release")) {
                scanBeeper.release();
            }
        }
    }
}
