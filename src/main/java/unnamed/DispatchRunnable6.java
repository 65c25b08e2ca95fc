package unnamed;

import androidx.camera.view.PreviewView$a;

public final class DispatchRunnable6 implements Runnable {
    public final int value;
    public final Object target;
    public final Object argument;

    public DispatchRunnable6(int value, Object target, Object argument) {
        this.value = value;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // value selects the action. Case 0 casts target to PreviewView$a, and any other value
        // casts it to CaptureResultHandler. The argument must match the chosen case.
        switch (value) {
            case 0:
                ((PreviewView$a) target).this$0.k.a((androidx.camera.core.q) argument);
                return;
            default:
                ((CaptureResultHandler) target).handle((androidx.camera.core.c) argument);
                return;
        }
    }
}
