package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.appsflyer.internal.AFj1sSDK;

import java.util.Map;

/**
 * Runs one of several tasks chosen by kind; first and second are cast to the types that kind
 * expects.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable(final int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int n = this.kind;
        switch(n) {
            case 0:
                final Surface surface = (Surface) first;
                final SurfaceTexture surfaceTexture = (SurfaceTexture) this.second;
                // Surface is released before its SurfaceTexture.
                surface.release();
                surfaceTexture.release();
                return;
            case 1:
                // Forwards camera-unavailable to the wrapped callback with the camera id.
                CameraManagerWrapper.CallbackWrapper wrapper = (CameraManagerWrapper.CallbackWrapper) this.first;
                String id = (String) this.second;
                wrapper.wrappedCallback.onCameraUnavailable(id);
                return;
            case 2:
                ((EntryHandler) ((Map.Entry) this.first).getKey()).handle((HandlerEvent) this.second);
                throw null;
            default:
                // Every kind outside 0 to 2 takes this branch.
                AFj1sSDK this$0 = (AFj1sSDK) this.first;
                Runnable listenerTask = (Runnable) this.second;
                AFj1sSDK.e(this$0, listenerTask);
                return;
        }
    }
}
