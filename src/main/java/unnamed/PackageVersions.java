package unnamed;

import android.content.pm.PackageInfo;

public final class PackageVersions {
    public static long getVersionCode(PackageInfo packageInfo) {
        // getLongVersionCode exists only from API 28, so callers must check the SDK level first.
        return packageInfo.getLongVersionCode();
    }
}
