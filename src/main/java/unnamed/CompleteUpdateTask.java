package unnamed;

import android.os.RemoteException;

public final class CompleteUpdateTask extends UpdateTaskBase {

  public final AppUpdateManager updateManager;
  public final Fido2Callbacks taskSource;
  public final String operation;

  public CompleteUpdateTask(
      Fido2Callbacks resultCallback,
      Fido2Callbacks callbacks,
      String operation,
      AppUpdateManager manager) {
    super(resultCallback);
    this.updateManager = manager;
    this.taskSource = callbacks;
    this.operation = operation;
  }

  @Override
  public final void run() {
    var taskSource = this.taskSource;
    var updateManager = this.updateManager;

    // On success the result arrives later through BundleResultCallback, which holds taskSource.
    try {
      updateManager
              .service
              .stub
              .completeUpdate(
                      updateManager.packageName,
                      AppUpdateManager.getLocale(),
                      new BundleResultCallback(
                              updateManager, new CallbackLabel("OnCompleteUpdateCallback"), taskSource));
    } catch (RemoteException e) {
      // A RemoteException is logged with the operation name and handed to taskSource as a
      // RuntimeException, so the failure reaches whoever waits on it.
      AppUpdateManager.LOGGER.logError(e, "completeUpdate(%s)", this.operation);
      taskSource.setException(new RuntimeException(e));
    }
  }
}
