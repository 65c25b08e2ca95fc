package unnamed;

public final class ConnectServiceTask extends ConnectTaskBase {

  public final Fido2Callbacks taskSource;
  public final ServiceConnection connection;
  public final ServiceConnectionManager manager;

  public ConnectServiceTask(
      ServiceConnectionManager manager,
      Fido2Callbacks task,
      Fido2Callbacks taskSource,
      ServiceConnection connection) {

    super(task);

    this.taskSource = taskSource;
    this.connection = connection;
    this.manager = manager;
  }

  @Override
  public final void run() {
    // Adding to pending, attaching the listener and connecting all run under the manager's lock,
    // so the task is already listed as pending before the connection can complete.
    synchronized (manager.lock) {
      var task = taskSource.task;
      manager.pending.add(taskSource);

      task.addOnCompleteListener(new ConnectionCompleteListener(manager, taskSource));

      // getAndIncrement returns the count from before this call, so only the first task sees zero.
      int attempts = manager.attempts.getAndIncrement();

      if (attempts > 0) {
        manager.logger.log("Already connected to the service.");
      }

      ServiceConnectionManager.connect(manager, connection);
    }
  }
}
