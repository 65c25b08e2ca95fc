package unnamed

import android.graphics.PointF
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.Trace
import android.util.Log
import android.view.View
import com.dalnezo.app.android.R
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Collections
import java.util.Locale

/**
 * One class serves several unrelated roles, selected by kind; only the shared instances in the
 * companion fix which kinds exist.
 */
public class ComposeSupport : MutationPolicy, Resettable {

    @JvmField
    val kind: Int

    /**
     * Kinds 16 to 20 each read a different flag or preference; any other kind falls through to the
     * boolean flag.
     */
    override fun provideValue(): Any? {
        when(this.kind) {
            16 -> {
                val flags: Any? = Constants.flags
                val value: Any? = LongFlagHolder.instance.supplier.value
                // The cast throws if the supplier holds anything but a LongFlag.
                val flag: LongFlag = value as LongFlag
                return flag.longValue()
            }
            17 -> {
                val flags: Any? = Constants.flags
                return FlagProvider.instance.get().currentValue()
            }
            18 -> {
                val value: Any? = VisibilityFlagHolder.instance.supplier.value
                val flag: VisibilityFlag = value as VisibilityFlag
                return flag.isVisible()
            }
            19 -> {
                val flags: Any? = Constants.flags
                val preferences = Preferences.provider.get()
                // The limit is narrowed to Int, so values outside the Int range wrap.
                return preferences.getPrimaryLimit().toInt()
            }
            20 -> {
                val flags: Any? = Constants.flags
                val preferences = Preferences.provider.get()
                return preferences.getSecondaryLimit().toInt()
            }
            else -> {
                val flags: Any? = Constants.flags
                val preferences = Preferences.provider.get()
                return preferences.isFlagEnabled()
            }
        }
    }

    /**
     * Equality here is structural (==), not identity, which is what the kind 9 instance reports in
     * toString.
     */
    override fun equivalent(a: Any?, b: Any?): Boolean {
        return a == b
    }

    fun beginSection(label: String) {
        Trace.beginSection(TraceSectionNames.sanitize(label))
    }

    fun isLoggable(level: Int): Boolean {
        // Levels 4 and above (INFO, WARN, ERROR) always log; lower levels log only when the tag is
        // enabled via Log.isLoggable.
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level)
    }

    fun debug(message: String?) {
        if (isLoggable(3)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
    }

    fun verbose(message: String?) {
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
    }

    fun warn(message: String?, e: Exception?) {
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", message, e)
        }
    }

    override fun toString(): String {
        val result: String
        when(this.kind) {
            9 -> {
                result = "StructuralEqualityPolicy"
            }
            else -> {
                result = super.toString()
            }
        }
        return result
    }

    public constructor(kind: Int) {
        this.kind = kind
    }
    companion object {
        @JvmField
        val KIND_1 = ComposeSupport(1)

        @JvmField
        val KIND_3 = ComposeSupport(3)

        @JvmField
        val KIND_4 = ComposeSupport(4)

        @JvmField
        val NULL = Symbol("NULL")

        @JvmField
        val UNINITIALIZED = Symbol("UNINITIALIZED")

        @JvmField
        val DONE = Symbol("DONE")

        @JvmField
        val KIND_6 = ComposeSupport(6)

        @JvmField
        val STRUCTURAL_EQUALITY_POLICY = ComposeSupport(9)

        // Emits the value, then aborts the collecting flow with the given marker.
        @JvmStatic
        suspend fun emitCollect(collector: FlowCollector<Any?>, value: Any?, ownershipMarker: Any?) {
            collector.emit(value)
            // The exception ends collection right after the single emit; the marker lets the
            // catcher tell its own abort from another flow's.
            throw AbortFlowException(ownershipMarker)
        }

        @JvmStatic
        fun androidx_compose_runtime_CompositionScopedMap_addScope(ce: ScopeMap<Any, Any>, key: Any, scope: Any) {
            // A negative result is the bitwise inverse of the free slot for a missing key.
            val index = ce.findInsertIndex(key)
            val isNew = index < 0
            val current: Any? = if (isNew) null else ce.values[index]
            var value: Any = scope
            // A key holds either a single scope or a ScopeSet once a second distinct scope is
            // added; adding the same scope twice keeps the single value.
            if (current != null) {
                if (current is ScopeSet<*>) {
                    (current as ScopeSet<Any>).add(scope)
                    value = current
                } else if (current !== scope) {
                    val set = ScopeSet<Any>(null)
                    set.add(current)
                    set.add(scope)
                    value = set
                } else {
                    value = current
                }
            }
            if (isNew) {
                // For example, an index of -4 inverts to insert slot 3.
                val insertIndex = index.inv()
                ce.keys[insertIndex] = key
                ce.values[insertIndex] = value
                return
            }
            ce.values[index] = value
        }

        @JvmStatic
        fun createFileIfMissing(fileSystem: FileSystem, file: FilePath) {
            if (!fileSystem.exists(file)) {
                // Opening and closing a sink with no append flag creates an empty file.
                val sink: Closeable = fileSystem.sink(file, false)
                try {
                    sink.close()
                } catch (e: RuntimeException) {
                    throw e
                } catch (e: Exception) {
                    // failures while closing the new file are ignored
                }
            }
        }

        // Deletes the contents of the directory; the first failure is rethrown after all entries were tried.
        @JvmStatic
        fun deleteRecursively(fileSystem: FileSystem, directory: FilePath) {
            val children: List<FilePath>
            try {
                children = fileSystem.list(directory)
            } catch (e: FileNotFoundException) {
                // A missing directory counts as already deleted.
                return
            }
            var firstError: IOException? = null
            for (child in children) {
                try {
                    // Children of a subdirectory are removed before the subdirectory itself, since
                    // a non-empty directory cannot be deleted.
                    if (fileSystem.metadata(child).isDirectory) {
                        deleteRecursively(fileSystem, child)
                    }
                    fileSystem.delete(child)
                } catch (e: IOException) {
                    if (firstError == null) {
                        firstError = e
                    }
                }
            }
            if (firstError != null) {
                throw firstError
            }
        }

        // Collects the device and hardware-level specific camera workarounds.
        @JvmStatic
        fun loadCameraQuirks(characteristics: CameraCharacteristicsWrapper): Quirks {
            val quirks = ArrayList<Any>()
            val key = CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL
            // Hardware level 2 is INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY.
            if (characteristics.get(key) == 2) {
                quirks.add(LegacyHardwareQuirk(characteristics))
            }
            // Locale.US keeps case conversion independent of the device language, for example the
            // Turkish dotless i.
            val locale = Locale.US
            if (DeviceNameQuirk.devices.contains(Build.DEVICE.lowercase(locale))) {
                quirks.add(DeviceNameQuirk())
            }
            if (characteristics.get(key) == 2) {
                quirks.add(LegacyCharacteristicsQuirk(characteristics))
            }
            val brand = Build.BRAND
            if ("SAMSUNG" == brand.uppercase(locale)) {
                val model = Build.MODEL.uppercase(locale)
                // LENS_FACING 1 is the back camera; the !! throws if the characteristic is absent.
                if (SamsungBackCameraQuirk.models.contains(model) && characteristics.get(CameraCharacteristics.LENS_FACING)!! == 1) {
                    quirks.add(SamsungBackCameraQuirk())
                }
            }
            if ("SAMSUNG" == brand.uppercase(locale)) {
                val model = Build.MODEL.uppercase(locale)
                if (SamsungRearCameraQuirk.models.contains(model) && characteristics.get(CameraCharacteristics.LENS_FACING)!! == 1) {
                    quirks.add(SamsungRearCameraQuirk())
                }
            }
            if ("motorola".equals(brand, ignoreCase = true) && "MotoG3".equals(Build.MODEL, ignoreCase = true)
                    || "samsung".equals(brand, ignoreCase = true) && "SM-G532F".equals(Build.MODEL, ignoreCase = true)
                    || "samsung".equals(brand, ignoreCase = true) && "SM-J700F".equals(Build.MODEL, ignoreCase = true)) {
                quirks.add(SpecificDeviceQuirk())
            }
            val model = Build.MODEL.uppercase(locale)
            if (RearCameraModelQuirk.models.contains(model) && characteristics.get(CameraCharacteristics.LENS_FACING)!! == 1) {
                quirks.add(RearCameraModelQuirk())
            }
            // LENS_FACING 0 is the front camera.
            if (brand.equals("SAMSUNG", ignoreCase = true) && characteristics.get(CameraCharacteristics.LENS_FACING)!! == 0) {
                quirks.add(SamsungFrontCameraQuirk())
            }
            if (characteristics.get(key) == 2) {
                quirks.add(LegacyDeviceQuirk())
            }
            if (characteristics.get(key) == 2) {
                quirks.add(LegacyCameraQuirk())
            }
            if (characteristics.get(key) == 2) {
                quirks.add(LegacyLevelQuirk())
            }
            return Quirks(quirks)
        }

        @JvmStatic
        fun unwrap(result: ResultState): Any? {
            val valueResult = result as? ValueResult
            if (valueResult != null) {
                return valueResult.value
            }
            return null
        }

        @JvmStatic
        fun getWorkflowViewStateOrThrow(view: View): WorkflowViewState {
            return getWorkflowViewStateOrNull(view)
                ?: throw IllegalStateException("Expected " + view
                    + " to have been built by a ViewFactory. Perhaps the factory did not call View.bindShowRendering.")
        }

        @JvmStatic
        fun getUnstartedWorkflowViewState(view: View): WorkflowViewState.Unstarted {
            val state = getWorkflowViewStateOrThrow(view)
            return state as? WorkflowViewState.Unstarted
                ?: throw IllegalStateException("Expected " + view + " to be un-started, but View.start() has been called")
        }

        @JvmStatic
        fun getWorkflowViewStateOrNull(view: View): WorkflowViewState? {
            return view.getTag(R.id.legacy_workflow_view_state) as? WorkflowViewState
        }

        @JvmStatic
        fun androidx_compose_runtime_CompositionScopedMap_removeScope(ce: ScopeMap<Any, Any>, key: Any, scope: Any): Boolean {
            // A missing key reports false without changing the map.
            val value = ce.get(key) ?: return false
            if (value is ScopeSet<*>) {
                val set = value as ScopeSet<Any>
                val removed = set.remove(scope)
                // A key whose set becomes empty is removed so no empty sets stay in the map.
                if (removed && set.isEmpty()) {
                    ce.remove(key)
                }
                return removed
            }
            if (value == scope) {
                ce.remove(key)
                return true
            }
            return false
        }

        @JvmStatic
        fun androidx_compose_runtime_CompositionScopedMap_removeScopeFromAll(ce: ScopeMap<Any, Any>, scope: Any) {
            val metadata = ce.metadata
            // Metadata is stored in 8-byte groups, one byte per slot, with a trailing sentinel
            // group, hence size minus 2.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var i = 0
                while (true) {
                    var slots = metadata[i]
                    // groups without any full slot are skipped
                    if ((((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L)) {
                        // Evaluates to 8 for every group before the last and 7 for the last group,
                        // so the sentinel byte is never read.
                        val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until slotCount) {
                            // Only full slots, whose low byte is below 128, hold a value.
                            if ((slots and 0xffL) < 128L) {
                                // Each group covers 8 slots, so group 2, byte 3 is value index 19.
                                val index = (i shl 3) + j
                                val value = ce.values[index]
                                val removeEntry: Boolean
                                if (value is ScopeSet<*>) {
                                    val set = value as ScopeSet<Any>
                                    set.remove(scope)
                                    removeEntry = set.isEmpty()
                                } else {
                                    removeEntry = value === scope
                                }
                                if (removeEntry) {
                                    ce.removeValueAt(index)
                                }
                            }
                            // Shifts the next slot's byte into the low 8 bits.
                            slots = slots shr 8
                        }
                        if (slotCount != 8) {
                            return
                        }
                    }
                    if (i == lastIndex) {
                        return
                    }
                    i++
                }
            }
        }

        // Rotates the normalized points around the center (0.5, 0.5).
        @JvmStatic
        fun rotatePolygon(degrees: Float, polygon: List<PointF>): ArrayList<PointF> {
            val rotated = ArrayList<PointF>()
            // For example, 90 degrees becomes about 1.5708 radians.
            val radians = (degrees * 3.141592653589793 / 180).toFloat()
            for (point in polygon) {
                val angle = radians.toDouble()
                // Standard 2D rotation about (0.5, 0.5): x' = (x-0.5)cos - (y-0.5)sin + 0.5 and y'
                // = (y-0.5)cos + (x-0.5)sin + 0.5.
                val x = (point.x - 0.5f) * Math.cos(angle).toFloat() + 0.5f
                val rotatedX = (0.5f - point.y) * Math.sin(angle).toFloat() + x
                val y = (point.y - 0.5f) * Math.cos(angle).toFloat() + 0.5f
                val rotatedY = (point.x - 0.5f) * Math.sin(angle).toFloat() + y
                rotated.add(PointF(rotatedX, rotatedY))
            }
            // Shifts list order by one place per quarter turn, so 180 degrees moves each point two
            // places; partial turns truncate toward zero.
            Collections.rotate(rotated, (degrees / 90).toInt())
            return rotated
        }

        @JvmStatic
        fun setWorkflowViewState(view: View, value: WorkflowViewState) {
            view.setTag(R.id.legacy_workflow_view_state, value)
        }
    }
}
