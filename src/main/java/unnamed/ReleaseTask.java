package unnamed;

public final class ReleaseTask implements Runnable {

    public final int kind;

    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ReleasableHolder holder = (ReleasableHolder) target;
                holder.secondary = null;
                holder.primary = null;
                break;
            default:
                PendingAnimator animator = (PendingAnimator) target;
                animator.finish();
                break;
        }
    }

    public ReleaseTask(Object target, int i) {
        this.kind = i;
        this.target = target;
    }
}
