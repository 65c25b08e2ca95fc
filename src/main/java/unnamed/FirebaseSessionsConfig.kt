package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class FirebaseSessionsConfig(appContext: Context) : SessionsConfig {
    /**
     * A missing meta-data bundle becomes empty, so every getter returns null instead of throwing.
     */
    val metaData: Bundle =
        appContext
            .packageManager
            .getApplicationInfo(
                appContext.packageName,
                PackageManager.GET_META_DATA
            )
            .metaData
            ?: Bundle.EMPTY

    override val sessionsEnabled: Boolean?
        get() =
            if (metaData.containsKey("firebase_sessions_enabled")) {
                metaData.getBoolean("firebase_sessions_enabled")
            } else {
                null
            }

    override val restartTimeout: Duration?
        get() =
            if (metaData.containsKey("firebase_sessions_sessions_restart_timeout")) {
                // The value is whole seconds, so 1800 becomes a 30-minute timeout.
                metaData.getInt("firebase_sessions_sessions_restart_timeout").toDuration(DurationUnit.SECONDS)
            } else {
                null
            }

    override val samplingRate: Double?
        get() =
            if (metaData.containsKey("firebase_sessions_sampling_rate")) {
                metaData.getDouble("firebase_sessions_sampling_rate")
            } else {
                null
            }

    /**
     * Nothing to load; values are read from the manifest bundle on every access.
     */
    override suspend fun initialize() {}
}
