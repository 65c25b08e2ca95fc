package unnamed;

public final class DispatchRunnable4 implements Runnable {

    public final int kind;
    public final Object target;
    public final int position;

    public DispatchRunnable4(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        // Kind 0 scrolls the view smoothly to the position; any other kind hands the position to
        // the handler.
        switch (kind) {
            case 0:
                ((com.google.android.material.datepicker.c) target).j.smoothScrollToPosition(position);
                break;
            default:
                ((PositionHandler) target).handlePosition(position);
                break;
        }
    }
}
