package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import android.util.Base64
import androidx.compose.runtime.Composer
import io.gallero.sap.SapManager
import java.lang.reflect.Field

class SdkUtils(@JvmField val type: Int) : Resettable {
    public override fun createValue(): Any? =
        when (type) {
            16 -> Preferences.supplier.get().readValue()
            17 -> (FeatureFlagHolder.instance.flag.value as FeatureFlag).read()
            else -> (ConfigFlagHolder.instance.flag.value as ConfigFlag).read()
        }

    companion object {
        @JvmField
        var sapManager: SapManager? = null

        @JvmField
        var settings: AccountUtils? = null

        @JvmField
        val defaultPool = WorkerPool(1000)

        @JvmField
        val priorityWorkerPool: WorkerPool

        @JvmField
        val hierarchyParser: SdkUtils

        @JvmField
        val LOCK: Any

        init {
            WorkerPool(1007)
            WorkerPool(1008)
            priorityWorkerPool = WorkerPool(1002)
            hierarchyParser = SdkUtils(7)
            LOCK = Any()
        }

        @JvmStatic
        fun unpackRect(packedLeft: Long, packedRight: Long): LayoutBounds =
            LayoutBounds(
                Float.fromBits((packedLeft shr 32).toInt()),
                Float.fromBits((packedLeft and 4294967295L).toInt()),
                Float.fromBits((packedRight shr 32).toInt()),
                Float.fromBits((packedRight and 4294967295L).toInt()),
            )

        /** Builds bounds from a packed top-left offset and a packed size. */
        @JvmStatic
        fun unpackRectWithSize(packedOffset: Long, packedSize: Long): LayoutBounds {
            // Bits 63..32 of packedOffset hold left and bits 31..0 hold top, each as raw float
            // bits, so no numeric conversion or rounding happens.
            val left = Float.fromBits((packedOffset shr 32).toInt())
            val top = Float.fromBits((packedOffset and 4294967295L).toInt())
            // The size is added to the offset, so an offset of (10, 20) with a size of (30, 40)
            // gives right 40 and bottom 60.
            val right = Float.fromBits((packedSize shr 32).toInt()) + left
            val bottom = Float.fromBits((packedSize and 4294967295L).toInt()) + top
            return LayoutBounds(left, top, right, bottom)
        }

        @JvmStatic
        fun createSapManager(context: Context): SapManager {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val manager = SapManager()
            val licenseKey: String?
            if (preferences.contains("GALLERO_SDK_LICENSE_KEY")) {
                licenseKey = preferences.getString("GALLERO_SDK_LICENSE_KEY", "")
            } else {
                var metaDataKey: String? = null
                val metaData = try {
                    context.packageManager
                        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
                } catch (_: PackageManager.NameNotFoundException) {
                    null
                }

                if (metaData != null && metaData.containsKey("GALLERO_SDK_LICENSE_KEY")) {
                    metaDataKey = metaData.getString("GALLERO_SDK_LICENSE_KEY")
                }
                licenseKey = metaDataKey
            }
            context.packageName
            // The key may be null when neither source defines it, and it is passed through
            // unchanged.
            manager.d(context, licenseKey)
            return manager
        }

        @JvmStatic
        fun provideItemState(
            itemProvider: ItemProvider?,
            stateHolder: Any?,
            index: Int,
            key: Any?,
            composer: Composer,
            changed: Int,
        ) {
            val group = composer.startRestartGroup(1439843069)
            var dirty =
                if ((changed and 6) == 0) {
                    (if (group.changed(itemProvider)) 4 else 2) or changed
                } else {
                    changed
                }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (group.changed(stateHolder)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (group.changedInt(index)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (group.changed(key)) 2048 else 1024)
            }
            // Skips only when no parameter is marked changed (the 0x493 mask over the four 2-bit
            // groups equals 1170, meaning all are "same") and the group allows skipping.
            if (group.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                (stateHolder as StateProvider).provide(
                    key,
                    ComposableLambdas.create(980966366, ItemContent(index, itemProvider, key), group),
                    group,
                    48,
                )
            } else {
                group.skipToGroupEnd()
            }
            val scope = group.endRestartGroup()
            if (scope != null) {
                scope.block = ItemRestart(itemProvider, stateHolder, index, key, changed)
            }
        }

        @JvmStatic
        fun appendPlaceholders(count: Int, builder: StringBuilder) {
            // Produces count question marks separated by commas, for example "?,?,?" for 3. A
            // count of zero or less appends nothing.
            for (index in 0 until count) {
                builder.append('?')
                if (index < count - 1) {
                    builder.append(',')
                }
            }
        }

        @JvmStatic
        fun checkScrollConstraints(containerSize: Long, scrollAxis: Orientation) {
            if (scrollAxis == Orientation.Vertical) {
                if (ConstraintUtils.maxHeight(containerSize) == Int.MAX_VALUE) {
                    // The message is only logged, so measuring still continues with an unbounded
                    // constraint.
                    logDebug("Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
                }
            } else if (ConstraintUtils.maxWidth(containerSize) == Int.MAX_VALUE) {
                logDebug("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
            }
        }

        @JvmStatic
        fun Analytics.sendEvent(id: String, payload: (MutableMap<String, Any?>.() -> Unit)) {
            val params = LinkedHashMap<String, Any?>()
            params.payload()
            log(Event(id, params))
        }

        @JvmStatic
        fun resolveContentColor(
            backgroundJewel: Long,
            borderJewel: Long,
            armorColor: Composer,
        ): ColorSet {
            val unspecified = ColorFilter.Unspecified
            val localSpacing = armorColor.consume(SpacingLocals.LocalSpacing) as Spacing
            // Defaults are built once per Spacing instance and cached on it, so later calls skip
            // the four token lookups.
            var defaults = localSpacing.cachedColorSet
            if (defaults == null) {
                defaults = ColorSet(
                    SpacingLocals.colorFor(localSpacing, ThemeTokens.BACKGROUND),
                    SpacingLocals.colorFor(localSpacing, ThemeTokens.BORDER),
                    ColorFilter.copy(SpacingLocals.colorFor(localSpacing, ThemeTokens.ICON), 0.38f),
                    ColorFilter.copy(SpacingLocals.colorFor(localSpacing, ThemeTokens.UNDERLINE), 0.38f),
                )
                localSpacing.cachedColorSet = defaults
            }
            // 16L marks an unspecified color, which falls back to the theme defaults.
            val background = if (backgroundJewel != 16L) backgroundJewel else defaults.backgroundJewel
            val border = if (borderJewel != 16L) borderJewel else defaults.borderJewel
            // Both icon and underline test the same unspecified value, so the caller can never
            // override them. Either the ColorFilter value is used or both fall back to the cached
            // theme defaults.
            val icon = if (unspecified != 16L) unspecified else defaults.iconJewel
            val underline = if (unspecified == 16L) defaults.underlineJewel else unspecified
            return ColorSet(background, border, icon, underline)
        }

        @JvmStatic
        fun decodeBase64(value: String?): ByteArray? =
            if (value == null) null else Base64.decode(value, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

        @JvmStatic
        fun encodeBase64(data: ByteArray?): String? =
            if (data == null) null else Base64.encodeToString(data, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

        @JvmStatic
        @Synchronized
        fun getInstance(): SapManager =
            sapManager ?: throw IllegalStateException(
                "Gallero SDK is not initialized. Please use GalleroSDKInitializer.class for the first SDK initialization.",
            )

        /**
         * The value is narrowed to Float, so doubles beyond float precision lose digits. The high
         * word is fixed at 1.
         */
        @JvmStatic
        fun packDouble(value: Double): Long = packFloats(4294967296L, value.toFloat())

        @JvmStatic
        fun packInt(value: Int): Long = packFloats(4294967296L, value.toFloat())

        /** Stores the raw bits of [value] in the low 32 bits of [unitType]. */
        @JvmStatic
        fun packFloats(unitType: Long, value: Float): Long = unitType or (value.toRawBits().toLong() and 4294967295L)

        @JvmStatic
        fun setFieldSafely(field: Field, obj: Any, value: Any?) {
            try {
                // Access failures are swallowed, so the field keeps its old value without any
                // signal to the caller.
                field.set(obj, value)
            } catch (_: IllegalAccessException) { }
        }

        @JvmStatic
        fun average(bands: MeasureScope): Int {
            val pages = bands.visiblePages()
            var sum = 0
            for (index in 0 until pages.size) {
                sum += pages[index].size
            }
            // An empty page list gives an average size of zero. The integer
            // division truncates, so sizes 10 and 11 average to 10.
            val averageSize = if (pages.size == 0) 0 else sum / pages.size
            return bands.itemSpacing() + averageSize
        }
    }
}
