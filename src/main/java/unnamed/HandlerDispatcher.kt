package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.utils.DFS
import org.json.JSONException
import org.json.JSONObject

/**
 * Each method casts target to its own type (Assertions, Handler, AppUtils2,
 * JvmBuiltInsCustomizer), so calling a method whose type target lacks throws ClassCastException.
 */
class HandlerDispatcher(val target: Any?) : DFS.Neighbors<ClassDescriptor>, EventLogger {

    override fun logEvent(str: String?, str2: String?, bundle: Bundle?) {
        val assertions = this.target as Assertions
        // A null or empty app id drops the event; a warning is written only when a measurement
        // service exists.
        if (TextUtils.isEmpty(str)) {
            val handler: MeasurementService? = assertions.measurementService
            if (handler != null) {
                val logger = handler.logger
                MeasurementService.checkInitialized(logger)
                logger.errorLog.warn(str2, "AppId not known when logging event")
                return
            }
            return
        }
        // With an app id, logging runs later on the assertions executor, not on the caller's
        // thread.
        assertions.executor().execute(AnalyticsEventRunnable(this, str, str2, bundle))
    }

    fun removeCallbacks(runnable: Runnable) {
        (this.target as Handler).removeCallbacks(runnable)
    }

    @Throws(JSONException::class)
    fun parseSettings(jSONObject: JSONObject): ConfigSnapshot {
        // getInt throws JSONException when the key is missing or not numeric.
        val i: Int = jSONObject.getInt("settings_version")
        val jSONSettingsData: SettingsTransform?
        if (i != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + i + ". Using default settings values.", null)
            jSONSettingsData = DefaultSettingsTransform()
        } else {
            jSONSettingsData = JsonSettingsTransform()
        }
        return jSONSettingsData.parse(this.target as AppUtils2, jSONObject)
    }

    // Supertypes of the class, each replaced by its Java analogue where one exists.
    override fun getNeighbors(o: ClassDescriptor): Iterable<ClassDescriptor> {
        val classDescriptor: ClassDescriptor = o
        val neighbors = ArrayList<ClassDescriptor>()
        for (supertype in classDescriptor.typeConstructor.supertypes) {
            val declaration = supertype.constructor.declarationDescriptor
            val original = declaration?.original
            // Supertypes whose declaration is not a class are skipped.
            val superclass = original as? ClassDescriptor
            val analogue = superclass?.let { val javaAnalogue = (this.target as JvmBuiltInsCustomizer).a(superclass); if (javaAnalogue != null) javaAnalogue else superclass
            }
            analogue?.let { neighbors.add(analogue) }
        }
        return neighbors
    }

    /**
     * Wraps a main-looper handler, so postDelayed and removeCallbacks act on the main thread.
     */
    constructor() : this(HandlerFactory.createHandler(Looper.getMainLooper())) {}

    fun postDelayed(runnable: Runnable, j: Long) {
        (this.target as Handler).postDelayed(runnable, j)
    }
}
