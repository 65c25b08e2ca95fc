package unnamed;

import java.util.concurrent.Callable;

public final class FlushCallable implements Callable {
   public final TimestampRecorder target;

   public FlushCallable(TimestampRecorder target) {
      this.target = target;
   }

   @Override
   public final Object call() {
      TimestampRecorder recorder = this.target;
      synchronized (recorder) {
         ((TimestampStore) recorder.storage.get()).record(System.currentTimeMillis(), recorder.source.get().value());
         return null;
      }
   }
}
