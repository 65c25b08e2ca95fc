package unnamed;

public final class CounterTask implements Runnable {
    public final int taskType;

    public CounterTask(int i) {
        this.taskType = i;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                TaskCounters.counter.incrementAndGet();
                return;
            default:
                TaskCounters.counter.incrementAndGet();
                return;
        }
    }
}
