package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Force-closes deferrable surfaces only when one of the three surface quirks is present.
 */
public final class DeferrableSurfaceCloser {

    public final boolean hasDeviceQuirk;
    public final boolean hasSessionQuirk;
    public final boolean hasCaptureQuirk;

    public DeferrableSurfaceCloser(@NonNull Quirks cameraQuirks, @NonNull Quirks deviceQuirks) {
        this.hasDeviceQuirk = deviceQuirks.contains(DeviceSurfaceQuirk.class);
        this.hasSessionQuirk = cameraQuirks.contains(SessionSurfaceQuirk.class);
        this.hasCaptureQuirk = cameraQuirks.contains(CaptureSurfaceQuirk.class);
    }

    public final void closeSurfaces(ArrayList arrayList) {
        if (this.hasDeviceQuirk || this.hasSessionQuirk || this.hasCaptureQuirk) {
            // A null list is ignored. An empty list still logs the debug message.
            if (arrayList != null) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((SurfaceHandle) it.next()).close();
                }
                LogUtil.debug("ForceCloseDeferrableSurface", "deferrableSurface closed");
            }
        }
    }
}
