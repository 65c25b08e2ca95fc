package unnamed;

/**
 * Records a message with its timestamp unless the owner's state is cancelled.
 */
public final class TaskRunnable2 implements Runnable {
    
    public final Recorder owner;
    public final long timestamp;
    public final String message;
    
    public TaskRunnable2(Recorder owner, long timestamp, String message) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.message = message;
    }
    
    @Override
    public void run() {
        var state = owner.state;
        var cancelToken = state.cancelToken;
        if (cancelToken != null && cancelToken.cancelled.get()) {
            return;
        }
        
        state.writer.sink.record(timestamp, message);
    }
}
