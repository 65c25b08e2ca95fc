package unnamed;

/**
 * Dispose action that picks its cleanup by kind, 0 for a window and anything else for an owner.
 */
public final class DisposableAction implements Disposable {
    public final int kind;
    public final Object target;

    public DisposableAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void dispose() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ((ComposeWindow) target).close();
                ((ComposeWindow) target).getClass();
                AppUtils2.setLifecycleOwner((ComposeWindow) target, null);
                ((ComposeWindow) target).windowManager.removeViewImmediate((ComposeWindow) target);
                break;
            default:
                ((Owner) target).getClass();
                var state = Owner.state;
                break;
        }
    }
}
