package unnamed;

import androidx.camera.core.impl.Quirk;

import android.util.Pair;

import java.util.Arrays;
import java.util.HashSet;

public final class DeviceQuirks implements Quirk {
    public static final HashSet exceptionDevices;

    static {
        // Lookups must use a Pair of the same two strings, because Pair equality compares both
        // members.
        exceptionDevices = new HashSet(Arrays.asList(new Pair[]{Pair.create("sprd", "lemp")}));
    }
}
