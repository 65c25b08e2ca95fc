package unnamed;

/**
 * Callbacks for the three stages of a capture: prepare, commit and cancel.
 */
public interface CaptureLifecycleListener {
    void onPrepare();

    void onCommit();

    void onCancel();
}
