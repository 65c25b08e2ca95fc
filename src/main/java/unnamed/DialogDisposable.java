package unnamed;

public final class DialogDisposable implements Disposable {
    public final DialogWrapper dialog;

    public DialogDisposable(DialogWrapper dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void dispose() {
        // Dismisses first, then detaches the observer.
        DialogWrapper dialog = this.dialog;
        dialog.dismiss();
        dialog.observer.detach();
    }
}
