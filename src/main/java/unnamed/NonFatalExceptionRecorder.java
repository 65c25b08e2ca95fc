package unnamed;

import android.util.Log;

import java.util.Collections;
import java.util.Map;

public final class NonFatalExceptionRecorder implements Runnable {
    public final CrashController controller;
    public final Throwable exception;
    public final Map attributes;

    public NonFatalExceptionRecorder(CrashController crashController, Throwable exception) {
        Map map = Collections.EMPTY_MAP;
        this.controller = crashController;
        this.exception = exception;
        this.attributes = map;
    }

    public final void run() {
        SessionController sessionController = this.controller.sessionController;
        Thread thread = Thread.currentThread();
        sessionController.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        CrashHandler crashHandler = sessionController.crashHandler;
        // Skip while a crash is already being handled.
        if (crashHandler != null && crashHandler.isHandlingException.get()) {
            return;
        }
        long timestampSeconds = currentTimeMillis / 1000L;
        String sessionId = sessionController.getCurrentSessionId();
        if (sessionId == null) {
            Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
            return;
        }
        EventMetadata metadata = new EventMetadata(sessionId, timestampSeconds, Collections.EMPTY_MAP);
        ReportPersister persister = sessionController.reportPersister;
        persister.getClass();
        String message = "Persisting non-fatal event for session ".concat(sessionId);
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        persister.persistEvent(this.exception, thread, "error", metadata, false);
    }
}
