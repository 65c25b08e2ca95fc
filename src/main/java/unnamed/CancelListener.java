package unnamed;

public final class CancelListener implements CancellationSignal.OnCancelListener {
    public final Cancelable cancellationSignal;
    public final androidx.fragment.app.k cancelCallback;

    public CancelListener(Cancelable signal, androidx.fragment.app.k callback) {
        cancellationSignal = signal;
        cancelCallback = callback;
    }

    @Override
    public final void onCancel() {
        cancellationSignal.cancel();
        cancelCallback.run();
    }
}
