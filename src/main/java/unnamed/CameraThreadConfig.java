package unnamed;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Immutable pair of camera executor and scheduler handler.
 */
public final class CameraThreadConfig extends CameraThreadConfigBase {
    public final Executor cameraExecutor;
    public final Handler schedulerHandler;

    /**
     * Both arguments are required; null throws NullPointerException naming the field.
     */
    public CameraThreadConfig(Executor executor, Handler handler) {
        if (executor == null) {
            throw new NullPointerException("Null cameraExecutor");
        }
        this.cameraExecutor = executor;
        if (handler == null) {
            throw new NullPointerException("Null schedulerHandler");
        }
        this.schedulerHandler = handler;
    }

    @Override
    @NonNull
    public final Executor getCameraExecutor() {
        return this.cameraExecutor;
    }

    @Override
    @NonNull
    public final Handler getSchedulerHandler() {
        return this.schedulerHandler;
    }

    public String toString() {
        return "CameraThreadConfig{cameraExecutor=" + this.cameraExecutor + ", schedulerHandler=" + this.schedulerHandler + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality works against any CameraThreadConfigBase, comparing only the two getters.
        if (!(obj instanceof CameraThreadConfigBase)) {
            return false;
        }
        CameraThreadConfigBase cameraThreadConfigBase = (CameraThreadConfigBase) obj;
        return this.cameraExecutor.equals(cameraThreadConfigBase.getCameraExecutor()) && this.schedulerHandler.equals(cameraThreadConfigBase.getSchedulerHandler());
    }

    public int hashCode() {
        // Combines both hashes with 1000003, e.g. (h1 ^ 1000003) * 1000003 ^ h2, so equal configs
        // hash alike.
        return ((this.cameraExecutor.hashCode() ^ 1000003) * 1000003) ^ this.schedulerHandler.hashCode();
    }
}
