package unnamed;

import android.hardware.Camera;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

public final class DispatchTask2 implements Runnable {
    public final int kind;
    public final Serializable value;
    public final Object payload;

    public DispatchTask2(SuspendTask task, Throwable th) {
        this.kind = 0;
        this.value = task;
        this.payload = th;
    }

    public DispatchTask2(CameraViewBase cameraViewBase, byte[] bArr) {
        this.kind = 1;
        this.payload = cameraViewBase;
        this.value = bArr;
    }

    @Override
    public final void run() {
        Object obj = this.payload;
        Serializable serializable = this.value;
        switch (this.kind) {
            case 0:
                Continuation continuation = CoroutineIntrinsics.intercepted((SuspendTask) serializable);
                continuation.resumeWith(ResultKt.createFailure((Throwable) obj));
                break;
            default:
                byte[] bArr = (byte[]) serializable;
                CameraViewBase cameraViewBase = (CameraViewBase) obj;
                Camera camera = cameraViewBase.camera;
                if (camera != null) {
                    camera.addCallbackBuffer(bArr);
                    break;
                }
                break;
        }
    }
}
