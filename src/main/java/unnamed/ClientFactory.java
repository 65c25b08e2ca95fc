package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends ServiceApi.ClientBuilder {

    @Override
    public final ServiceApi.Client buildClient(Context context, Looper looper, ConnectionSettings settings, Object options, ApiConnection.Callbacks callbacks, ApiConnection.FailureListener failureListener) {

        ServiceApi.Options.Plain plainOptions = (ServiceApi.Options.Plain) options;
        return new ClientImpl(context, looper, 148, settings, callbacks, failureListener);
    }
}
