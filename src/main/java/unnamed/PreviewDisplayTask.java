package unnamed;

import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Attaches the camera preview to the holder's surface, then configures it for the given width and
 * height.
 */
public final class PreviewDisplayTask implements Runnable {
    public final CameraViewBase controller;
    public final SurfaceHolder holder;
    public final int width;
    public final int height;

    public PreviewDisplayTask(CameraViewBase controller, SurfaceHolder holder, int width, int height) {
        this.controller = controller;
        this.holder = holder;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        if (controller.camera == null || holder == null) {
            return;
        }
        // setPreviewDisplay needs a live surface, so the task quietly does nothing until one
        // exists.
        if (holder.getSurface() == null) {
            return;
        }
        try {
            controller.camera.setPreviewDisplay(holder);
            // Runs only after the display is attached; an IOException skips it and is only logged.
            controller.configurePreview(width, height);
        } catch (IOException e) {
            String tag = PreviewDisplayTask.class.getSimpleName();
            Log.e(tag, "Could not set Preview Display.", e);
        }
    }
}
