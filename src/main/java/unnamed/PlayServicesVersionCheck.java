package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayServicesVersionCheck extends KeyedCache {

    public final ContextProvider contextProvider;

    public PlayServicesVersionCheck(ContextProvider contextProvider) {
        super(0);
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object create(Object obj) {
        // This stays 0 when the package lookup fails, so a missing Google Play services install
        // falls below the version threshold.
        int gpsVersion = 0;
        VersionRequest request = (VersionRequest) obj;
        String applicationId = request.getLibraryName();
        // The null check and the shared cache access hold the CoroutineScopeFactory class lock.
        // The nested synchronized on the same monitor is reentrant.
        synchronized (CoroutineScopeFactory.class) {
            // A null library name fails here with NullPointerException, before any cache work.
            if (applicationId == null) {
                throw new NullPointerException("Null libraryName");
            }
            byte presentFields = (byte) ((byte) 1 | 2);
            if (presentFields != 3) {
                StringBuilder sb = new StringBuilder();
                if ((presentFields & 1) == 0) {
                    sb.append(" enableFirelog");
                }
                if ((presentFields & 2) == 0) {
                    sb.append(" firelogEventType");
                }

                throw new IllegalStateException("Missing required properties:" + sb);
            }


            LibraryKey libraryKey = new LibraryKey(applicationId);

            synchronized (CoroutineScopeFactory.class) {
                // The shared cache is created lazily on first use. The class lock stops two
                // callers from creating it twice.
                if (CoroutineScopeFactory.cache == null) {
                    CoroutineScopeFactory.cache = new ComponentMap(0);

                }
                ComponentHolder holder =
                        (ComponentHolder)
                                CoroutineScopeFactory.cache.get(
                                        libraryKey);
            }
        }

        Context context = this.contextProvider.getContext();
        PlayServicesUtils.instance.getClass();
        AtomicBoolean flag = PlayServicesFlags.flag;

        try {
            PackageInfo gpsInfo = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            gpsVersion = gpsInfo.versionCode;
        } catch (PackageManager.NameNotFoundException exception) {
            Log.w("GooglePlayServicesUtil", "Google Play services is missing.");
        }
        // Legacy requests skip this branch whatever version is installed.
        if (gpsVersion < 204700000 && !request.isLegacy()) {

            ServiceBinder binder = new ServiceBinder(null);
        }

        // The result always wraps the request, whether or not the package was found.
        return new VersionResult(request);
    }
}
