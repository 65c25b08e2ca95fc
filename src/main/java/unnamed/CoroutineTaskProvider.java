package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Factory that pairs the held coroutine context with a freshly provided task.
 */
public final class CoroutineTaskProvider implements Factory {

  public final ContextHolder contextHolder;
  public final Provider2<TaskResult<TaskData>> taskProvider;

  public CoroutineTaskProvider(ContextHolder contextHolder, Provider2 taskProvider) {
    this.contextHolder = contextHolder;
    this.taskProvider = taskProvider;
  }

  @Override
  public final Object get() {
    var context = (CoroutineContext) this.contextHolder.value;
    // Asks the provider for a task on every get call, so each CoroutineTask gets its own.
    var task = taskProvider.get();
    return new CoroutineTask(context, task);
  }
}
