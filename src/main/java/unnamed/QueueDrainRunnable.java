package unnamed;

public final class QueueDrainRunnable implements Runnable {
   public final QueueProcessor target;

   public QueueDrainRunnable(QueueProcessor target) {
      this.target = target;
   }

   // Drains the queue forever; an interrupt is re-flagged and draining continues.
   @Override
   public final void run() {
      QueueProcessor processor = this.target;
      while (true) {
         try {
            while (true) {
               processor.process((QueueProcessor.Item) processor.queue.remove());
            }
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }
      }
   }
}
