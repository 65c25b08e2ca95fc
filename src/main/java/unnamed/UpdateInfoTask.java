package unnamed;

import android.os.RemoteException;

public final class UpdateInfoTask extends RemoteTask {

    public final TaskCompletion callback;
    public final UpdateServiceClient client;
    public final String tag;

    public UpdateInfoTask(TaskCompletion parent, TaskCompletion callback, String tag, UpdateServiceClient client) {
        super(parent);
        this.client = client;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        // Fields are copied into locals once, so the remote call and the error path both use the
        // same completion, client and tag.
        TaskCompletion callback = this.callback;
        UpdateServiceClient client = this.client;
        String tag = this.tag;

        try {
            client.connection.service.requestUpdateInfo(client.packageName, UpdateServiceClient.createExtras(client, tag), new UpdateInfoCallback(client, callback, tag));
        } catch (RemoteException e) {
            UpdateServiceClient.logger.error(e, "requestUpdateInfo(%s)", tag);
            callback.setException(new RuntimeException(e));
        }
    }
}
