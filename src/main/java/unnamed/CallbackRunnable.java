package unnamed;

import java.io.IOException;

/**
 * One runnable for two jobs chosen by kind: 0 delivers a call result, and any other value
 * completes a capture.
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object callback;
    public final Object argument;

    public CallbackRunnable(Object target, Object callback, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ExecutorCallAdapterFactory.ExecutorCallbackCall call = ((CallbackForwarder) this.target).this$0;
                // Cancellation is checked when the runnable runs, so a call cancelled after its
                // response arrived still reports an IOException.
                boolean canceled = call.delegate.isCanceled();
                Callback callback = (Callback) this.callback;
                if (canceled) {
                    callback.onFailure(call, new IOException("Canceled"));
                } else {
                    callback.onResponse(call, (Response) this.argument);
                }
                return;
            }
            default: {
                FutureAdapter.Completer completer = (FutureAdapter.Completer) this.callback;
                CaptureOutcome outcome = (CaptureOutcome) this.argument;
                ((CaptureRequestRunner) this.target).complete(completer, outcome);
                return;
            }
        }
    }
}
