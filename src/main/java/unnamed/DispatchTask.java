package unnamed;

public final class DispatchTask implements Runnable {
    public final DispatchRequest request;
    public final DispatchListener listener;
    public final DispatchOwner owner;

    public DispatchTask(DispatchOwner dispatchOwner, DispatchRequest dispatchRequest, DispatchListener dispatchListener) {
        this.request = dispatchRequest;
        this.listener = dispatchListener;
        this.owner = dispatchOwner;
    }

    public final void run() {
        this.owner.engine.prepare();
        Object requestResult = this.request.fetch();
        if (requestResult == null) {
            this.owner.engine.handleNull(this.request.key, this.listener);
        } else {
            this.owner.engine.handleResult(this.request, this.listener);
        }
    }
}
