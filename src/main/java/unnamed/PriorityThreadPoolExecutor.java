package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

	public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue,
	                                  ThreadFactory threadFactory) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
	}

	public final void setPoolSize(int size) {
		setCorePoolSize(size);
		setMaximumPoolSize(size);
	}

	@Override
	public final Future<?> submit(Runnable task) {
		// Every task must be a PrioritizedRunnable, or the cast throws ClassCastException.
		PriorityFutureTask future = new PriorityFutureTask((PrioritizedRunnable) task);
		execute(future);
		return future;
	}

	public static final class PriorityFutureTask extends FutureTask<PrioritizedRunnable> implements Comparable {

		public final PrioritizedRunnable task;

		public PriorityFutureTask(PrioritizedRunnable t) {
			super(t, null);
			task = t;
		}

		@Override
		public final int compareTo(Object t) {
			PriorityFutureTask that = (PriorityFutureTask) t;
			PrioritizedRunnable thisTask = this.task;
			// The higher priority ordinal runs first. On equal priority, the lower sequence runs
			// first, so it is FIFO. Example: ordinals 2 and 0 give 0 - 2 = -2, which places the
			// ordinal-2 task first. This ordering only matters if workQueue sorts by Comparable.
			return thisTask.priority == that.task.priority ? thisTask.sequence - that.task.sequence : that.task.priority.ordinal() - thisTask.priority.ordinal();
		}
	}
}
