package unnamed;

public final class RefreshTask implements Runnable {
    public final RefreshOwner owner;

    public RefreshTask(RefreshOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MeasurementService service = this.owner.service;
        // Flushes pending work before posting REFRESH_INTERVAL to the same queue.
        MeasurementService.flush(service.queue);
        service.queue.post((Long) Constants.REFRESH_INTERVAL.get(null));
    }
}
