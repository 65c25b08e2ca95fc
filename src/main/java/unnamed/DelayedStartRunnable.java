package unnamed;

public final class DelayedStartRunnable implements Runnable {
    public final ServiceConnectionCallback owner;

    public DelayedStartRunnable(ServiceConnectionCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ClientHolder holder = this.owner.service.client;
        WorkerScheduler scheduler = ((MeasurementHost) holder.host).scheduler;
        MeasurementHost.checkInitialized(scheduler);
        scheduler.post(new ClientTask(holder, 1));
    }
}
