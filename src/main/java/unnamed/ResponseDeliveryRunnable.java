package unnamed;

import java.io.IOException;
import java.util.Map;

public final class ResponseDeliveryRunnable implements Runnable {
    public final NetworkRequestTask owner;
    public final int statusCode;
    public final IOException exception;
    public final byte[] body;
    public final Map headers;

    public ResponseDeliveryRunnable(NetworkRequestTask owner, int statusCode, IOException exception, byte[] body, Map headers) {
        this.owner = owner;
        this.statusCode = statusCode;
        this.exception = exception;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public final void run() {
        // Headers are held but never passed on; status, exception and body go to the owner's
        // callback on whatever thread runs this.
        this.owner.callback.onResponse(this.statusCode, this.exception, this.body);
    }
}
