package unnamed;

import android.os.Bundle;

public final class BundleResultCallback extends ServiceCallback {
    @Override
    public final void onResult(Bundle bundle) {
        // The superclass handles the bundle before the completion is resolved here.
        super.onResult(bundle);

        // A bundle without an error code yields -2 and is treated as a failure; only 0 completes
        // with a null result.
        int code = bundle.getInt("error.code", -2);


        TaskCompletion completion = this.completion;
        if (code != 0) {
            completion.setException(new ErrorCodeException(bundle.getInt("error.code", -2)));
            return;
        }

        completion.setResult(null);
    }

    public BundleResultCallback(UpdateServiceClient client, ServiceRequest request, TaskCompletion completion) {
        super(client, request, completion);
    }
}
